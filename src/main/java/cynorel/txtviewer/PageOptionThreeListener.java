/*
 * Saves click way 3, redraws the option views, and keeps tap-to-flip enabled, as ways 0 and 1 also
 * do.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageOptionThreeListener implements View.OnClickListener {
	final MainActivity activity;
	
    PageOptionThreeListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        AppUtils.setClickWay(activity.getApplicationContext(), 3);
        activity.refreshOptionViews();
        activity.curlView.tapToFlip = true;    
    }
}
