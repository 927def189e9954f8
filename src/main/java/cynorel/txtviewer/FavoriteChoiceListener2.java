/*
 * Ignores row taps in the favorite dialog; the positive button reads the checked row instead.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class FavoriteChoiceListener2 implements DialogInterface.OnClickListener {

    FavoriteChoiceListener2() {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
