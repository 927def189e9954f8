/*
 * Saves special menu position 3 in the app settings, then has the activity refresh its special
 * option controls.
 */
package cynorel.txtviewer;

import android.view.View;

final class Option3ClickListener implements View.OnClickListener {

		final MainActivity activity;
		Option3ClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
            AppUtils.setSpecialMenuPos(activity.getApplicationContext(), 3);
			activity.updateSpecialOptions();
		}
	}
