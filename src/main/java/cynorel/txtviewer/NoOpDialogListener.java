/*
 * Dialog button handler that does nothing, so the button just closes the dialog in the usual way.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    NoOpDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
