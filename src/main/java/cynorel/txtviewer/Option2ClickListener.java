/*
 * Saves special menu position 2 in the app settings, then has the activity refresh its special
 * option controls.
 */
package cynorel.txtviewer;

import android.view.View;

final class Option2ClickListener implements View.OnClickListener {

		final MainActivity activity;
		Option2ClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
            AppUtils.setSpecialMenuPos(activity.getApplicationContext(), 2);
			activity.updateSpecialOptions();
		}
	}
