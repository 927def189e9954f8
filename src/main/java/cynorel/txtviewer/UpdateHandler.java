/*
 * Redraws the activity's display for every message it gets, whatever the message's what code or
 * data.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler {

    UpdateHandler(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;
    public final void handleMessage(Message message) {
        activity.updateDisplay();
    }

}
