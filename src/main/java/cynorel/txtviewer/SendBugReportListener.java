/*
 * Handles the yes button of the bug report prompt. It starts a send intent with a bug report
 * subject and a fixed recipient.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;

final class SendBugReportListener implements DialogInterface.OnClickListener {

    SendBugReportListener(ShowBugReportDialogListener owner) {
        this.activity = owner.activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialoginterface, int i) {
        // Any exception from building or starting the intent is caught, such as when no app
        // handles the send action, and the dialog just closes.
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.bug_report));
            intent.setType("application/vnd.test.com");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"bugreport@mail.example"});
            intent.addFlags(0x10000000); // FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent);
            return;
        } catch(Exception e) {
            return;
        }
    }

}
