/*
 * Click listener that flips the saved curl-by-shake setting, then updates shake listening and
 * redraws the option views.
 */
package cynorel.txtviewer;

import android.view.View;

final class AudioFlagToggleListener implements View.OnClickListener {
	final MainActivity activity;
	
    AudioFlagToggleListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        if (AppUtils.isUseCurlByShake(activity.getApplicationContext())) 
        {
            AppUtils.setUseCurlByShake(activity.getApplicationContext(), false);     
        } 
        else 
        {
            AppUtils.setUseCurlByShake(activity.getApplicationContext(), true);
        }
        // Copied from storage before listenForShake runs, so the activity's field matches the
        // saved setting.
        activity.useCurlByShake = AppUtils.isUseCurlByShake(activity.getApplicationContext());
        activity.listenForShake();
        activity.refreshOptionViews();
    }
}
