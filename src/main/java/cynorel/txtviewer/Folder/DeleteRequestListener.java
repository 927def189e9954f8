/*
 * Click handler for a row's remove control; it opens the first delete prompt, whose yes and no
 * buttons get handlers bound to the same row view.
 */
package cynorel.txtviewer.Folder;

import android.app.AlertDialog;
import android.view.View;

import cynorel.txtviewer.R;

final class DeleteRequestListener implements View.OnClickListener {
	final FolderItemView folder;

	DeleteRequestListener(FolderItemView folder) {
		this.folder = folder;
	}

	public final void onClick(View paramView) {
		new AlertDialog.Builder(this.folder.context)
				.setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.alart)
				.setMessage(R.string.really_delete_file2)
				.setPositiveButton(R.string.yes, new DeleteConfirmListener(this.folder))
				.setNegativeButton(R.string.no, new CancelDeleteListener(this.folder))
				.create().show();
	}
}
