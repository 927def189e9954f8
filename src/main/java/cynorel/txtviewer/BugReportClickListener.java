/*
 * On a click, shows a yes/no alert dialog. Yes goes to BugReportSendListener, which starts a send
 * intent. No goes to DialogCancelListener2, whose handler is empty, so the dialog just closes.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;

final class BugReportClickListener implements View.OnClickListener {
    final MainActivity activity;

    BugReportClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        new AlertDialog.Builder(this.activity).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alart).setMessage(R.string.alart_msg2).setPositiveButton(R.string.yes, new BugReportSendListener(this)).setNegativeButton(R.string.no, new DialogCancelListener2(this)).create().show();
    }
}
