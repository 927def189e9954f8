/*
 * Stores the reversed image-moving direction from the check box and passes the same flag to the
 * curl view's setShowBack, so the preference and the view agree.
 */
package cynorel.txtviewer;

import android.widget.CompoundButton;

/**
 * configuration : image move direction check listener
 * 
 */
final class OptionToggleCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final MainActivity activity;

	OptionToggleCheckListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
	{
		MainActivity.appUtils.setReverseImageMovingDirection(activity.getApplicationContext(), isChecked);
		activity.curlView.setShowBack(isChecked);
	}
}
