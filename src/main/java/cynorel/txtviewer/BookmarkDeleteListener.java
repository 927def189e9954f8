package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.db.BookmarkDao;

/**
 * Deletes by this row position and then reloads the bookmark rows.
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
        bookmarkDao.open();
        bookmarkDao.delete(this.position);
        bookmarkDao.close();
        
        // Refreshes the rows after close, so the list reflects the deletion.
        activity.refreshBookmarks();
    }
}
