/*
 * Saves the always-on choice through AppUtils and adds or clears FLAG_KEEP_SCREEN_ON on the
 * activity window, so the screen stays lit only while checked.
 */
package cynorel.txtviewer;

import android.view.WindowManager;
import android.widget.CompoundButton;

final class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {
	final MainActivity activity;

	KeepScreenOnListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppUtils.setAlwaysOn(activity.getApplicationContext(), isChecked);
		if (isChecked) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
