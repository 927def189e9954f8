/*
 * Starts a sync with the drive through the activity on every click.
 */
package cynorel.txtviewer;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {

		final MainActivity activity;
		RefreshClickListener2(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View v) {
			activity.syncWithDrive();			
		}
	}
