/*
 * Runs task callbacks on the handler's thread: what 1 delivers the result, 2 and 3 call the static
 * progress and cancel hooks.
 */
package cynorel.txtviewer.panel;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
		@Override
		public final void handleMessage(Message msg) {
			TaskResult result = (TaskResult) msg.obj;
			switch (msg.what) {
		    	case 1 :
		    		result.owner.onResult(result.data[0]);
		    		// FINISHED is set only after onResult returns, so execute() then rejects
		    		// reuse.
		    		result.owner.status = TaskStatus.FINISHED;
		    		break;
		    	case 2:
		    		BackgroundTask.onProgressUpdate();
		    		break;
		    	case 3:
		    		BackgroundTask.onCancelled();
		    		break;
			}
		}
	}
