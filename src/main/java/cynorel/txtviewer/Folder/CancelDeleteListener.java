/*
 * Negative-button handler for the general delete prompt; its click does nothing, so the dialog
 * closes and the item stays.
 */
package cynorel.txtviewer.Folder;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
	CancelDeleteListener(FolderItemView folder) {
		this.folder = folder;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}

	final FolderItemView folder;
}
