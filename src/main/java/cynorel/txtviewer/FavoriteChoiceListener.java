/*
 * Row-tap handler for the favorite dialog's list that does nothing; FavoriteAddListener reads the
 * checked row later.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class FavoriteChoiceListener implements DialogInterface.OnClickListener {
    final FavoriteClick owner;

    FavoriteChoiceListener(FavoriteClick owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
