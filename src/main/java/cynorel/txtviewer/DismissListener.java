/*
 * Dialog button handler that closes the dialog whose button was pressed, whichever button index it
 * receives.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
