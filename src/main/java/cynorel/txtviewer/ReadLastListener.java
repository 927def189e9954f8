/*
 * Resume button handler: it calls the activity's openBook without changing any history or bookmark
 * data.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class ReadLastListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;

	ReadLastListener(BookClickListener bookClickListener) {
		owner = bookClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		owner.adapter.activity.openBook();
	}
}
