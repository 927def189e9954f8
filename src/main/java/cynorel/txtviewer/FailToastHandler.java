/*
 * On any message, shows the colse_by_fail string as a short toast and asks MainActivity's
 * exitHandler to handle an empty message two seconds later. Nothing happens when the application
 * context is null.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FailToastHandler extends Handler {
	
	final MainActivity activity; 
	
	FailToastHandler(MainActivity pActivity) {
		this.activity = pActivity;
    }

    public final void handleMessage(Message msg) {
        if (activity.getApplicationContext() != null) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.colse_by_fail), Toast.LENGTH_SHORT).show();
            MainActivity.exitHandler.sendEmptyMessageDelayed(0, 2000);
        }
        super.handleMessage(msg);
    }
}
