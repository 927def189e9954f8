/*
 * Handles a long press on a book in a shelf. It reads the book's directory and file name, and its
 * shelf's name, at the stored indices and passes them to the activity's remove-book dialog.
 * Returning true marks the press as consumed.
 */
package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.db.Bookcase;

final class BookLongClickListener implements View.OnLongClickListener {
	final ShelfAdapter adapter;
	private final int shelfPosition;
	private final int bookPosition;

	BookLongClickListener(ShelfAdapter adapter, int i, int i2) {
		this.adapter = adapter;
		shelfPosition = i;
		bookPosition = i2;
	}

	@Override
	public final boolean onLongClick(View view) {
		String directory = ((Bookcase) adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).directory;
		String fileName = ((Bookcase) adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).fileName;
		String str = ((Bookcase) adapter.activity.bookcases.get(shelfPosition)).name;
		adapter.activity.showRemoveBookDialog(str, directory, fileName);
		return true;
	}
}
