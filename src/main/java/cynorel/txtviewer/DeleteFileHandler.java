/*
 * Removes a deleted file's row from the activity's file list whenever a message reaches this
 * handler.
 */
package cynorel.txtviewer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DeleteFileHandler extends Handler {
    final MainActivity activity;

    DeleteFileHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void handleMessage(Message msg)
    {
        Bundle b = msg.getData();
        // The sender must put the deleted file's path under the "delfile" key.
        String deletedFile = b.getString("delfile");
        activity.fileListView.removeItemByPath(deletedFile);
        super.handleMessage(msg);
    }
}
