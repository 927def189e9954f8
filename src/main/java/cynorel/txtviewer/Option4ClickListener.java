/*
 * Saves special menu position 4 in the app settings, then has the activity refresh its special
 * option controls.
 */
package cynorel.txtviewer;

import android.view.View;

final class Option4ClickListener implements View.OnClickListener {

		final MainActivity activity;
		Option4ClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
            AppUtils.setSpecialMenuPos(activity.getApplicationContext(), 4);
			activity.updateSpecialOptions();
		}
	}
