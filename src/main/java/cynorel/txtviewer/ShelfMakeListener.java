/*
 * Opens the make-bookcase dialog with empty fields from the neutral button of the bookcase choice
 * dialog. FavoriteDialogListener does the same when no bookcase exists.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class ShelfMakeListener implements DialogInterface.OnClickListener {

    ShelfMakeListener(FavoriteDialogListener owner) {
        this.activity = owner.activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        activity.showMakeBookcaseDialog(true, "", "");
    }

}
