/*
 * Read button handler for a book with no history record; it only calls the activity's openBook.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class ReadListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;

	ReadListener(BookClickListener bookClickListener) {
		owner = bookClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		owner.adapter.activity.openBook();
	}
}
