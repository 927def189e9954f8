/*
 * Restarts a book from the beginning. It deletes the history record for the path and, when no
 * bookmark exists for that path, also deletes its stored ChangePos row. It then asks the activity
 * to open the book.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.db.BookmarkDao;
import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.ChangePos;

final class ReadFromFirstListener implements DialogInterface.OnClickListener {
	final BookClickListener owner;
	private final String path;

	ReadFromFirstListener(BookClickListener bookClickListener, String str) {
		owner = bookClickListener;
		path = str;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		BookmarkRecord record = owner.adapter.activity.historyDb.findByPath(path);
		owner.adapter.activity.historyDb.deleteById(record.id);
		BookmarkDao bookmarkDao = new BookmarkDao(owner.adapter.activity.getApplicationContext());
		// The bookmark DAO is opened for this single lookup and closed before the id is checked.
		bookmarkDao.ensureOpen();
		cynorel.txtviewer.db.Bookmark bookmark = bookmarkDao.findByPath(path);
		bookmarkDao.close();
		// An id of -1 from the lookup means there is no bookmark, and only then is the ChangePos
		// row removed. A bookmarked path keeps it.
		if (bookmark.id == -1) {
			ChangePos changePos = owner.adapter.activity.changePosDao.findByPath(path);
			if (changePos.id >= 0) {
				owner.adapter.activity.changePosDao.deleteById(changePos.id);
			}
		}
		owner.adapter.activity.openBook();
	}
}
