/*
 * Empty handler for the negative button of the bug-report dialog. A click does nothing beyond the
 * dialog's own dismissal.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final BugReportClickListener parent;

    DialogCancelListener2(BugReportClickListener bugReportClickListener) {
        parent = bugReportClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
