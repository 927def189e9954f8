/*
 * Handles the Cancel button of the scrap dialog by cancelling the dialog and saving nothing. The
 * parent reference is stored but never read here.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class DialogCancelClickListener implements DialogInterface.OnClickListener {
            final ClipboardScrapClickListener parent;
            DialogCancelClickListener(ClipboardScrapClickListener parent) {
                this.parent = parent;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }
