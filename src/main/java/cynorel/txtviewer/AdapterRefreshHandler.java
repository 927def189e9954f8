/*
 * Handles any message, whatever its contents, by closing the activity's loading dialog and then
 * telling the drive file adapter that its data changed.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class AdapterRefreshHandler extends Handler {
		final MainActivity activity;

		AdapterRefreshHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

		@Override
		public final void handleMessage(Message m) {
			activity.loadingDialog.dismiss();
			activity.driveFileAdapter.notifyDataSetChanged();
		}
	}
