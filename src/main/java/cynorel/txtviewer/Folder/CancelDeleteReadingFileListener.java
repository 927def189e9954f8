/*
 * Negative-button handler for the second prompt shown when the item to delete is the file
 * currently being read; its click does nothing, so nothing is deleted.
 */
package cynorel.txtviewer.Folder;

import android.content.DialogInterface;

final class CancelDeleteReadingFileListener implements DialogInterface.OnClickListener {
	CancelDeleteReadingFileListener(DeleteConfirmListener deleteConfirmListener) {
		this.confirm = deleteConfirmListener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final DeleteConfirmListener confirm;
}
