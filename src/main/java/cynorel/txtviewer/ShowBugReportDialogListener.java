/*
 * Asks the user to confirm a bug report in an alert dialog. Yes hands over to
 * SendBugReportListener to start the send intent, and no closes the dialog through
 * CancelBugReportListener.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

final class ShowBugReportDialogListener implements View.OnClickListener {

    ShowBugReportDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        new AlertDialog.Builder(activity)
                .setIcon(R.drawable.alert_dialog_icon)
                .setTitle(R.string.alart)
                .setMessage(R.string.alart_msg2)
                .setPositiveButton(R.string.yes, new SendBugReportListener(this))
                .setNegativeButton(R.string.no, new CancelBugReportListener())
                .create()
                .show();
    }

}
