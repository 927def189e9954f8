/*
 * Negative-button handler for the favorite dialog. Its body is empty, so Cancel only closes the
 * dialog.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class FavoriteCancelListener implements DialogInterface.OnClickListener {
    final FavoriteClick owner;

    FavoriteCancelListener(FavoriteClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
