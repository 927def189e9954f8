/*
 * Does nothing on a row tap; the checked row is read later by the add button.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class BookcaseChoiceListener implements DialogInterface.OnClickListener {

    BookcaseChoiceListener() {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
