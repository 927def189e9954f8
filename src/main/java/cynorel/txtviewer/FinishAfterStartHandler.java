/*
 * Handles a message by showing a short toast and then finishing the activity it was built with.
 * The toast uses the application context, so it is not tied to the finishing activity.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class FinishAfterStartHandler extends Handler {
    final TextViewerPanelActivity activity;

    FinishAfterStartHandler(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        Toast.makeText(activity.getApplicationContext(), R.string.start_pad, Toast.LENGTH_SHORT).show();
        activity.finish();
        super.handleMessage(message);
    }
}
