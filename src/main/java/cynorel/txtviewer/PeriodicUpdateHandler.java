/*
 * Refreshes the status once a second: each message calls activity.updateStatus and re-posts itself
 * after 1000 ms, so one message keeps the cycle running.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class PeriodicUpdateHandler extends Handler{
	final MainActivity activity;

	PeriodicUpdateHandler(MainActivity activity){
		this.activity = activity;
	}

	public final void handleMessage(Message msg){
		activity.updateStatus();
		activity.periodicHandler.sendEmptyMessageDelayed(0, 1000);

		super.handleMessage(msg);
	}
}
