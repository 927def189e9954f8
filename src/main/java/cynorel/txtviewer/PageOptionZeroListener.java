/*
 * Stores click way 0, refreshes the option views, then re-enables tapToFlip, which only way 5
 * turns off.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionZeroListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionZeroListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 0);
        activity.refreshOptionViews();
        activity.curlView.tapToFlip = true;  
    }
}
