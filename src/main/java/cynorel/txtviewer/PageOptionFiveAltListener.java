/*
 * Saves click way 5, redraws the option views, and disables tap-to-flip on the curl view.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionFiveAltListener implements View.OnClickListener {
	final MainActivity activity; 
    PageOptionFiveAltListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 5);
        activity.refreshOptionViews();
        // Only click way 5 clears tapToFlip; ways 0, 1 and 3 set it.
        activity.curlView.tapToFlip = false;  
    }
}
