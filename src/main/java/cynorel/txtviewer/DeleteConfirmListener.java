/*
 * Handles the Yes button of the dialog BookClickListener shows when a book's file no longer
 * exists. It finds the shelf by name and the book by directory, file name and shelf id, deletes
 * that book row, reloads every shelf's book list from the database, and redraws the shelf list.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.db.Bookcase;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;
	private final int shelfPosition;
	private final int bookPosition;

	DeleteConfirmListener(BookClickListener bookClickListener, int i, int i2) {
		owner = bookClickListener;
		shelfPosition = i;
		bookPosition = i2;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		int i2;
		String directory = ((Bookcase) owner.adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).directory;
		String fileName = ((Bookcase) owner.adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).fileName;
		String shelfName = ((Bookcase) owner.adapter.activity.bookcases.get(shelfPosition)).name;
		Bookcase bookcase = owner.adapter.activity.bookcaseDao.findByName(shelfName);
		// The lookup uses the stored directory and file name rather than the disk, so it still
		// finds the row after the file itself is gone.
		cynorel.txtviewer.db.Book book = owner.adapter.activity.bookDao.findByDirectoryAndFileName(directory, fileName, bookcase.id);
		owner.adapter.activity.bookDao.deleteById(book.id);
		for (i2 = 0; i2 < owner.adapter.activity.bookcases.size(); i2++) {
			((Bookcase) owner.adapter.activity.bookcases.get(i2)).books = owner.adapter.activity.bookDao.listByBookcase(((Bookcase) owner.adapter.activity.bookcases.get(i2)).id);
		}
		owner.adapter.activity.bookcaseAdapter.notifyDataSetChanged();
	}
}
