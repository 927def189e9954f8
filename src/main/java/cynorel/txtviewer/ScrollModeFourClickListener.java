/*
 * Selects fit mode 4 by making it the only one of the four fit flags set to true. It then resets
 * the page view, redraws and refreshes the page display.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * display option : scroll mode #4 click listener 
 * 
 */
final class ScrollModeFourClickListener implements View.OnClickListener
{    	
	final MainActivity activity;

	ScrollModeFourClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) 
    {
		// All four flags are written so that exactly one stays set.
		MainActivity.appUtils.setFitway1(activity.getApplicationContext(), false);
		MainActivity.appUtils.setFitway2(activity.getApplicationContext(), false);
		MainActivity.appUtils.setFitway3(activity.getApplicationContext(), false);
		MainActivity.appUtils.setFitway4(activity.getApplicationContext(), true);
		activity.resetPageView();
		activity.updateDisplay();
		MainActivity.refreshPageDisplay(activity, true);
    }
}
