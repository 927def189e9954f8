/*
 * Dialog button handler that does nothing, so choosing it only closes the dialog.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;

	CancelListener(BookClickListener bookClickListener) {
		owner = bookClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
	}
}
