/*
 * Refreshes the activity's file list whenever any message reaches this handler, on the thread its
 * looper belongs to.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final MainActivity activity;

    RefreshHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        activity.fileListView.refresh();
        super.handleMessage(msg);
    }
}
