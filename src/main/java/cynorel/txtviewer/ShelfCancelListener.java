/*
 * Does nothing, so the cancel button only closes the bookcase choice dialog.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class ShelfCancelListener implements DialogInterface.OnClickListener {

    ShelfCancelListener() {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
