/*
 * Click listener that flips the saved sound-key-for-curling setting and redraws the option views;
 * unlike the mute toggle, it leaves the ring stream alone.
 */
package cynorel.txtviewer;

import android.view.View;

final class KeepScreenToggleListener implements View.OnClickListener {
	final MainActivity activity;
	
    KeepScreenToggleListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        if(AppUtils.isUseSoundKeyForCurling(activity.getApplicationContext()))
        	AppUtils.setUseSoundKeyForCurling(activity.getApplicationContext(), false);
        else
        	AppUtils.setUseSoundKeyForCurling(activity.getApplicationContext(), true);
        activity.refreshOptionViews();
    }
}
