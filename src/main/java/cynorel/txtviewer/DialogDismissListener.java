/*
 * Closes the release-note dialog given to the constructor when the view it is set on is clicked.
 * Any view carrying this listener can close that dialog.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final ReleaseNoteHandler parent;
    private final Dialog releaseNoteDialog;

    DialogDismissListener(ReleaseNoteHandler releaseNoteHandler, Dialog dialog) {
        parent = releaseNoteHandler;
        releaseNoteDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.releaseNoteDialog.dismiss();
    }
}
