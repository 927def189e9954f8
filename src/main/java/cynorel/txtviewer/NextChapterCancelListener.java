/*
 * Negative-button handler for the next-chapter prompt. It does nothing, so the chapter index stays
 * unchanged when the dialog closes.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class NextChapterCancelListener implements DialogInterface.OnClickListener {
    final NextFileHandler owner;

    NextChapterCancelListener(NextFileHandler nextfilehandler) {
        owner = nextfilehandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
