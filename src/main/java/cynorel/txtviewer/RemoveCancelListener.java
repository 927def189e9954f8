/*
 * Handles the no button of the bookmark removal dialog; its click does nothing, so the bookmark
 * stays.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class RemoveCancelListener implements DialogInterface.OnClickListener {
    final BookmarkRemoveListener owner;

    RemoveCancelListener(BookmarkRemoveListener bookmarkRemoveListener) {
        this.owner = bookmarkRemoveListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
