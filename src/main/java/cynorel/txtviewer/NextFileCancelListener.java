/*
 * Negative-button handler for the next-file prompt. It does nothing, so the selected file and
 * folder stay unchanged.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class NextFileCancelListener implements DialogInterface.OnClickListener {
    final NextFileHandler owner;

    NextFileCancelListener(NextFileHandler nextfilehandler) {
        owner = nextfilehandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
