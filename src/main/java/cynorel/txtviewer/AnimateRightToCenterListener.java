/*
 * Click listener that starts the activity's right-to-center animation; the clicked view is not
 * examined, so any view can share it.
 */
package cynorel.txtviewer;

import android.view.View;

final class AnimateRightToCenterListener implements View.OnClickListener {
	final MainActivity activity;
	
    AnimateRightToCenterListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
    	activity.startAnimation(AnimationType.ANI_MOVE_RIGHT_TO_CENTER); 
    }
}
