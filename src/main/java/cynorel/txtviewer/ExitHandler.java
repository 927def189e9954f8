/*
 * Kills the app's own process when any message is handled, regardless of its contents. Whatever
 * follows the kill call has no lasting effect.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ExitHandler extends Handler {
	
	final MainActivity activity; 
	
	ExitHandler(MainActivity pActivity) {
		this.activity = pActivity;
    }

    public void handleMessage(Message message) {
        android.os.Process.killProcess(android.os.Process.myPid());
        super.handleMessage(message);
    }
}
