/*
 * Confirms removing a book from a shelf. The shelf is found by name, then the book by its
 * directory, file name and shelf id; that row is deleted and the shelves are reloaded.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.Bookcase;

final class AddBookmarkListener implements android.content.DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
    private final String entryName;
    private final String path;
    private final String name;

    AddBookmarkListener(MainActivity pActivity, String entryName, String path, String name) {
		this.activity = pActivity;
        this.entryName = entryName;
        this.path = path;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
        Bookcase bookcase = activity.bookcaseDao.findByName(this.entryName);
        // The shelf id narrows the lookup, so the same file kept on another shelf stays in place.
        Book book = activity.bookDao.findByDirectoryAndFileName(this.path, this.name, bookcase.id);
        activity.bookDao.deleteById(book.id);
        // The shelves are reloaded with their books and counts, so the book's row goes.
        activity.refreshShelf();
    }
}
