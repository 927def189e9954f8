/*
 * Stores click way 1, refreshes the option views, then turns tapToFlip back on in case way 5 had
 * cleared it.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionOneListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionOneListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 1);
        activity.refreshOptionViews();
        activity.curlView.tapToFlip = true;    
    }
}
