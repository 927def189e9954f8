/*
 * Flips the stored reverse-curl adjustment flag on each click, then recomputes whether the curl
 * view offsets its first page.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * display option : curl option click listener
 * 
 */
final class CurlOptionToggleClickListener implements View.OnClickListener
{
	final MainActivity activity;

	CurlOptionToggleClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) 
    {
		if(MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()) == true)
		{    			
			MainActivity.appUtils.setAdjustReverseCurling(activity.getApplicationContext(), false);
		}
		else
		{
			MainActivity.appUtils.setAdjustReverseCurling(activity.getApplicationContext(), true);
		}
		// The first page is offset only when portrait, reversed and adjusted reverse curling all
		// hold, and any one false clears it. For example, landscape with both flags on still gives
		// false.
		if(MainActivity.appUtils.isPortrait(activity.getApplicationContext()) == false
				|| MainActivity.appUtils.isReversed(activity.getApplicationContext()) == false
				|| MainActivity.appUtils.isAdjustReverseCurling(activity.getApplicationContext()) == false)
		{
			activity.curlView.setOffsetFirstPage(false);
		}
		else
		{
			activity.curlView.setOffsetFirstPage(true);
		}					
    }
}
