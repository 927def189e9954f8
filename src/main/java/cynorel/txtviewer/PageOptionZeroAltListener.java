/*
 * Saves click way 0, redraws the option views, and turns tap-to-flip on for the curl view.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionZeroAltListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionZeroAltListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 0);
        activity.refreshOptionViews();
        // Restores tapToFlip if way 5 had cleared it.
        activity.curlView.tapToFlip = true;      
    }
}
