/*
 * Saves click way 1, redraws the option views, and enables tap-to-flip on the curl view.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionOneAltListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionOneAltListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 1);
        activity.refreshOptionViews();
        // Set on every click, since way 5 may have cleared it.
        activity.curlView.tapToFlip = true;    
    }
}
