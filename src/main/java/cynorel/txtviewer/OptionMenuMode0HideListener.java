/*
 * Sets option menu mode 0, applies it through updateOptionMenu, then hides the option menu image.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

// 옵션메뉴 감추는 Listener.
final class OptionMenuMode0HideListener implements View.OnClickListener {
	final MainActivity activity;
	
    OptionMenuMode0HideListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        activity.optionMenuMode = 0;
        activity.updateOptionMenu();
        ImageView ivOption = (ImageView)activity.findViewById(R.id.ivOptionMenu);
        // GONE also frees the image's layout space, unlike INVISIBLE.
        ivOption.setVisibility(View.GONE); 
    }
}
