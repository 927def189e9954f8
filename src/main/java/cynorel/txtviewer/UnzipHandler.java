/*
 * Runs the delayed extraction after OverwriteDialogListener has removed the existing file. It
 * resets the zip state, closes the progress dialog, then extracts using the file name and folder
 * stored through AppUtils.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class UnzipHandler extends Handler {
	final OverwriteDialogListener parent;
	private final AlertDialog alertDialog;

	UnzipHandler(OverwriteDialogListener parent, AlertDialog alertDialog) {
		this.parent = parent; this.alertDialog = alertDialog;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		// The reference chain leads through OverwriteDialogListener and OkClickListener back to
		// FileItemClickListener and its activity.
		parent.parent.parent.activity.resetZipState(parent.parent.parent.activity);
		alertDialog.cancel();
		AppUtils appUtils = new AppUtils();
		parent.parent.parent.activity.extractZip(appUtils.getSelectedFile(parent.parent.parent.activity.getApplicationContext()),
				new File(appUtils.getSelectedFolder(parent.parent.parent.activity.getApplicationContext()) + "/" + appUtils.getSelectedFile(parent.parent.parent.activity.getApplicationContext())));

		super.handleMessage(msg);
	}
}
