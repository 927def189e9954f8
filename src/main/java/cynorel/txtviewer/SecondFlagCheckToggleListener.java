package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

/**
 * Click listener that inverts the saved ImageQuality2 flag, updates the given image to show the
 * new state, and reapplies display options.
 */
final class SecondFlagCheckToggleListener implements View.OnClickListener 
{
	final MainActivity activity;
	/**
	 * The view whose background mirrors the flag; onClick never reads the clicked view, so this
	 * need not be it.
	 */
	final private ImageView checkBoxView;
	SecondFlagCheckToggleListener(MainActivity activity, ImageView checkBoxView) 
	{
		this.activity = activity; 
		this.checkBoxView = checkBoxView;
	}
	@Override public final void onClick(View v) 
	 {
	     boolean isQuality2 = AppUtils.isImageQuality2(activity.getApplicationContext());
	     AppUtils.setImageQuality2(activity.getApplicationContext(), !isQuality2);
	     // Branching on the old value: old false means new true, shown with list_checkbox_s.
	     if(!isQuality2) checkBoxView.setBackgroundResource(R.drawable.list_checkbox_s);
	     else checkBoxView.setBackgroundResource(R.drawable.list_checkbox_n);
	     activity.applyDisplayOptions();
	 }
}
