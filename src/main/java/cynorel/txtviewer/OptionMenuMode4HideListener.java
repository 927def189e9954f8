/*
 * Sets option menu mode 4, applies it, and hides the option menu image with GONE.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class OptionMenuMode4HideListener implements View.OnClickListener {
	final MainActivity activity;
	
    OptionMenuMode4HideListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        // Same hide path as modes 0 and 3; only the stored mode differs.
        activity.optionMenuMode = 4;
        activity.updateOptionMenu();
        ImageView ivOption = (ImageView)activity.findViewById(R.id.ivOptionMenu);
        ivOption.setVisibility(View.GONE); 
    }
}
