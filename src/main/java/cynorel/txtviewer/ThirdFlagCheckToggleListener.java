/*
 * Click listener that inverts the saved ImageQuality3 flag, updates the given image to show the
 * new state, and reapplies display options.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class ThirdFlagCheckToggleListener implements View.OnClickListener
{
	final MainActivity activity;
	/**
	 * The view whose background mirrors the flag; onClick never reads the clicked view, so this
	 * need not be it.
	 */
	final private ImageView checkBoxView;
	ThirdFlagCheckToggleListener(MainActivity activity, ImageView checkBoxView) 
	{
		this.activity = activity; 
		this.checkBoxView = checkBoxView;
	}
	@Override public final void onClick(View v) 
	 {
	     boolean isQuality3 = AppUtils.isImageQuality3(activity.getApplicationContext());
	     AppUtils.setImageQuality3(activity.getApplicationContext(), !isQuality3);
	     // Branching on the old value: old false means new true, shown with list_checkbox_s.
	     if(!isQuality3) checkBoxView.setBackgroundResource(R.drawable.list_checkbox_s);
	     else            checkBoxView.setBackgroundResource(R.drawable.list_checkbox_n);
	     activity.applyDisplayOptions();
	 }
}
