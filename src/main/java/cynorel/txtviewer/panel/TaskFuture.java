/*
 * FutureTask that reports to the UI once its work ends: message 1 to BackgroundTask.uiHandler with
 * the result, or message 3 on cancellation.
 */
package cynorel.txtviewer.panel;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

final class TaskFuture<Params, Result> extends FutureTask<Result>{
		final BackgroundTask owner;
		TaskFuture(BackgroundTask owner, Callable<Result> work){
			super(work);
			this.owner = owner;
		}
		
		protected final void done(){
			Result result = null;
			try {
				// done() runs only after completion, so get() returns without blocking.
				result = (Result)get();
			} catch (InterruptedException ex) {
				// After an interrupt the result stays null and is still delivered as message 1.
				Log.w("UserTask", ex);
			} catch (ExecutionException ex) {
				// A failure inside runInBackground is rethrown on the pool thread, and no message
				// is sent.
				throw new RuntimeException("An error occured while executing doInBackground()",
						ex.getCause());
			} catch (CancellationException ex) {
				BackgroundTask.uiHandler.obtainMessage(3, new TaskResult(owner, (Result[]) null)).sendToTarget();
				return;
			} catch (Throwable t) {
				throw new RuntimeException("An error occured while executing doInBackground()", t);
			}
			// The single result becomes a one-element data array, which ResultHandler reads as
			// data[0].
			BackgroundTask.uiHandler.obtainMessage(
					1,
					new TaskResult(owner, result)).sendToTarget();
		}
	}
