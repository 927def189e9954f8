/*
 * Takes no action when a dialog is cancelled; the dialog simply goes away.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    DialogCancelListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
