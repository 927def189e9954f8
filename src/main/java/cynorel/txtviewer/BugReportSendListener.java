/*
 * On the dialog's positive click, builds an ACTION_SEND intent with a bug-report subject and a
 * recipient list. It starts the intent from the activity reached through the parent click
 * listener.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class BugReportSendListener implements android.content.DialogInterface.OnClickListener {
    final BugReportClickListener parent;

    BugReportSendListener(BugReportClickListener bugReportClickListener) {
        parent = bugReportClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent emailIntent = new Intent("android.intent.action.SEND");
            emailIntent.putExtra("android.intent.extra.SUBJECT", this.parent.activity.getString(R.string.bug_report));
            // Only apps whose intent filters accept this MIME type can handle the intent. When
            // none does, startActivity throws and the catch below shows the toast.
            emailIntent.setType("application/vnd.test.com");
            emailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
            // NEW_TASK lets the chosen app start in its own task.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception from starting the intent is caught and the user is told that the
            // report could not be sent.
            this.parent.activity.startActivity(emailIntent);
        } catch (Exception e) {
            // LENGTH_LONG keeps the message that no app can send the report on screen longer.
            Toast.makeText(this.parent.activity, R.string.bug_report_no_app, Toast.LENGTH_LONG).show();
        }
    }
}
