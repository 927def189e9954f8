/*
 * Finishes the given activity on any broadcast delivered to this receiver. The context and the
 * intent's contents are ignored.
 */
package cynorel.txtviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FinishReceiver extends BroadcastReceiver {
    final TextViewerPanelActivity activity;

    FinishReceiver(TextViewerPanelActivity textviewerpanelactivity) {
        activity = textviewerpanelactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
