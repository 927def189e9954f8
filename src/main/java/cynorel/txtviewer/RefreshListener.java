/*
 * Dialog button handler that reloads the main activity's file list through refreshFileList,
 * whichever button index it receives.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class RefreshListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.refreshFileList();
    }
}
