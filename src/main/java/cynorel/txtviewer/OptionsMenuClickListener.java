/*
 * Opens the activity's options menu whenever the attached view is clicked.
 */
package cynorel.txtviewer;

import android.view.View;

final class OptionsMenuClickListener implements View.OnClickListener {

		final MainActivity activity;
		OptionsMenuClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.openOptionsMenu();
		}
	}
