/*
 * Reacts to the arrange-mode check box. It stores the new line-feed arrange setting, drops cached
 * arrangement results and redraws, then swaps the ivArrangeMode icon to match.
 */
package cynorel.txtviewer;

import android.widget.CompoundButton;
import android.widget.ImageView;

/**
 * display option : arrange mode line feed check listener
 * 
 */
final class ArrangeModeCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final MainActivity activity;

	ArrangeModeCheckListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean bChecked) 
	{
		MainActivity.appUtils.setArrangeLineFeed(activity.getApplicationContext(), bChecked);
		// The cache was built under the old setting, so it is cleared before updateDisplay
		// rebuilds the view.
		activity.arrangeCache.clear();
		activity.updateDisplay();
		final ImageView iv = (ImageView)activity.findViewById(R.id.ivArrangeMode);
		if (bChecked) {
			iv.setBackgroundResource(R.drawable.arrangeset);
		} else {
			iv.setBackgroundResource(R.drawable.arrangenor);
		}
	}
}
