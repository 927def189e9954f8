/*
 * Timer task that sends empty message 0 to the activity's tickHandler on each run, moving the work
 * to that handler's thread.
 */
package cynorel.txtviewer;

import java.util.TimerTask;

final class PollTickTask extends TimerTask {
	
	final MainActivity activity; 

	PollTickTask(MainActivity pActivity) {
        this.activity = pActivity;
    }

	@Override
	public final void run() {
        activity.tickHandler.sendEmptyMessage(0);
	}
}
