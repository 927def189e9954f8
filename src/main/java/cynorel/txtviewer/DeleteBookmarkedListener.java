/*
 * Handles the delete button of the dialog BookClickListener shows for a book that has a history
 * record. It finds the shelf by name and the book by directory, file name and shelf id, deletes
 * that book row, reloads every shelf's book list from the database, and redraws the shelves.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.db.Bookcase;

final class DeleteBookmarkedListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;
	private final int shelfPosition;
	private final int bookPosition;

	DeleteBookmarkedListener(BookClickListener bookClickListener, int i, int i2) {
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
		// The shelf row is looked up by the name held in memory, and its id then scopes the book
		// lookup to that shelf.
		Bookcase bookcase = owner.adapter.activity.bookcaseDao.findByName(shelfName);
		cynorel.txtviewer.db.Book book = owner.adapter.activity.bookDao.findByDirectoryAndFileName(directory, fileName, bookcase.id);
		// Only the book row is deleted here; the history record that BookClickListener found for
		// this file stays as it is.
		owner.adapter.activity.bookDao.deleteById(book.id);
		for (i2 = 0; i2 < owner.adapter.activity.bookcases.size(); i2++) {
			((Bookcase) owner.adapter.activity.bookcases.get(i2)).books = owner.adapter.activity.bookDao.listByBookcase(((Bookcase) owner.adapter.activity.bookcases.get(i2)).id);
		}
		owner.adapter.activity.bookcaseAdapter.notifyDataSetChanged();
	}
}
