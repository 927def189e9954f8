/*
 * Runs on the pool thread: it drops the thread to background priority, then calls
 * owner.runInBackground with the params execute() stored.
 */
package cynorel.txtviewer.panel;

import android.os.Process;

final class TaskWorker<Params, Result> extends TaskCallable<Params, Result> {
		final BackgroundTask owner;
		
		TaskWorker(BackgroundTask owner) {
			this.owner = owner;
		}
		
		public final Result call(){
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			return (Result) owner.runInBackground(params);
		}
	}
