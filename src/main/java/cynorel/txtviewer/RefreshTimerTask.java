/*
 * Timer task that calls the activity's refresh with false each run; it executes on the timer's
 * thread, not on the UI thread.
 */
package cynorel.txtviewer;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	
	final MainActivity activity; 
	
	RefreshTimerTask(MainActivity pActivity) {
        this.activity = pActivity;
    }

	@Override
	public void run() {
		activity.refresh(false);
	}
}
