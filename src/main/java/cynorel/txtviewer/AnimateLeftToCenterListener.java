/*
 * Click listener that starts the activity's left-to-center animation; the clicked view is not
 * examined, so any view can share it.
 */
package cynorel.txtviewer;

import android.view.View;

final class AnimateLeftToCenterListener implements View.OnClickListener {
	final MainActivity activity;
	
    AnimateLeftToCenterListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
    	activity.startAnimation(AnimationType.ANI_MOVE_LEFT_TO_CENTER);
    }
}
