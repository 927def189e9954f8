/*
 * Closes the help dialog when its image is tapped. HelpDialogListener creates a new one for each
 * help dialog it opens.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.view.View;

final class HelpDismissListener implements View.OnClickListener {
    final HelpDialogListener parent;
    private final Dialog helpdlg;

    HelpDismissListener(HelpDialogListener helpDialogListener, Dialog dialog) {
        parent = helpDialogListener;
        helpdlg = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.helpdlg.dismiss();
    }
}
