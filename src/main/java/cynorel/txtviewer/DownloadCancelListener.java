/*
 * Listener for the No button of the Drive download prompt. Its click does nothing, and the alert
 * dialog closes on its own.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
    final FileListItemClickListener listener;

    DownloadCancelListener(FileListItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
