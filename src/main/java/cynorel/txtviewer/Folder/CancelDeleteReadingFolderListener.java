/*
 * Negative-button handler for the second prompt shown when the directory to delete holds the
 * selected folder; its click does nothing, so the directory is kept.
 */
package cynorel.txtviewer.Folder;

import android.content.DialogInterface;

final class CancelDeleteReadingFolderListener implements DialogInterface.OnClickListener {
	CancelDeleteReadingFolderListener(DeleteConfirmListener deleteConfirmListener) {
		this.confirm = deleteConfirmListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final DeleteConfirmListener confirm;
}
