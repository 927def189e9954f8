/*
 * Sets option menu mode 5, applies it through updateOptionMenu, then shows the option menu image.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class OptionMenuMode5ShowListener implements View.OnClickListener {
	final MainActivity activity;
	
    OptionMenuMode5ShowListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        activity.optionMenuMode = 5;
        activity.updateOptionMenu();
        ImageView ivOption = (ImageView)activity.findViewById(R.id.ivOptionMenu);
        // Visible is set explicitly, since a hide listener may have left it GONE.
        ivOption.setVisibility(View.VISIBLE);
    }
}
