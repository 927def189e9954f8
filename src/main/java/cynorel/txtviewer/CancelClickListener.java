/*
 * Closes the zip-entry dialog built by FileItemClickListener when its Cancel button is tapped, so
 * nothing is extracted.
 */
package cynorel.txtviewer;

import android.app.Dialog;
import android.view.View;

 final class CancelClickListener implements View.OnClickListener {
	final FileItemClickListener parent;
	private final Dialog zipDialog;

	CancelClickListener(FileItemClickListener parent, Dialog zipDialog) { this.parent = parent; this.zipDialog = zipDialog; }
	@Override
	public final void onClick(View arg0) {
		zipDialog.cancel();
	}
}
