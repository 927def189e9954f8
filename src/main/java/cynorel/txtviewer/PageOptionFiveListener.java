/*
 * Stores click way 5, refreshes the option views, then sets the curl view's tapToFlip to false,
 * the only click way here that turns it off.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionFiveListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionFiveListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 5);
        activity.refreshOptionViews();
        
        activity.curlView.tapToFlip = false;  
    }
}
