package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.db.BookmarkDao;

/**
 * Deletes the bookmark of this row (row n is the open file's bookmark n-1), then reloads the rows.
 */
final class BookmarkDeleteListener implements android.view.View.OnClickListener {
	
	final MainActivity activity; 
	
    private final int position;

    BookmarkDeleteListener(MainActivity pActivity, int position) {
		this.activity = pActivity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
    	
        BookmarkDao bookmarkDao = new BookmarkDao(activity.getApplicationContext());
        bookmarkDao.ensureOpen();
        bookmarkDao.deleteById(activity.favorites.get(this.position - 1).id);
        bookmarkDao.close();
        
        // Refreshes the rows after close, so the list reflects the deletion.
        activity.refreshBookmarks();
    }
}
