/*
 * Does nothing, so the no button only closes the bug report dialog.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class CancelBugReportListener implements DialogInterface.OnClickListener {

    CancelBugReportListener() {
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
    }
}
