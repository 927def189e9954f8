/*
 * Does nothing, so the cancel button only closes the favorite dialog it is set on.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class FavoriteCancelListener2 implements DialogInterface.OnClickListener {

    FavoriteCancelListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
