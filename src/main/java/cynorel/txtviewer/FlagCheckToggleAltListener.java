/*
 * Click listener that flips the saved ImageQuality1 flag, redraws the given check-box view to
 * match, then reapplies display options.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

final class FlagCheckToggleAltListener implements View.OnClickListener
{
	final MainActivity activity;
	final private ImageView checkBoxView;
	FlagCheckToggleAltListener(MainActivity activity, ImageView checkBoxView) 
	{
		this.activity = activity; 
		this.checkBoxView = checkBoxView;
	}
	@Override public final void onClick(View v) 
	 {
	     boolean isQuality1 = AppUtils.isImageQuality1(activity.getApplicationContext());
	     AppUtils.setImageQuality1(activity.getApplicationContext(), !isQuality1);
	     // isQuality1 holds the old value, so a false flag becomes true and the view gets
	     // list_checkbox_s; a true flag gets list_checkbox_n.
	     if(!isQuality1) checkBoxView.setBackgroundResource(R.drawable.list_checkbox_s);
	     else checkBoxView.setBackgroundResource(R.drawable.list_checkbox_n);
	     activity.applyDisplayOptions();
	 }
}
