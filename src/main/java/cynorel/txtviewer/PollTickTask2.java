/*
 * Timer task that posts empty message 0 to the same tickHandler each time it runs, exactly like
 * PollTickTask.
 */
package cynorel.txtviewer;

import java.util.TimerTask;

final class PollTickTask2 extends TimerTask {
	
	final MainActivity activity; 

	PollTickTask2(MainActivity pActivity) {
        this.activity = pActivity;
    }

	@Override
	public final void run() {
        activity.tickHandler.sendEmptyMessage(0);
	}
}
