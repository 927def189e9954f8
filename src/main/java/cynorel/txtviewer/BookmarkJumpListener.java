/*
 * Moves the reader to the row picked in the bookmark list. Row 0 is the start of the file, and row
 * n is bookmark n-1 stored for the open file's path; if there is no such bookmark, the history
 * record saved for that path is used. A bookmark with a non-empty temp1 restores a page on the
 * page view. Otherwise its offset is restored, but if it recorded a different text size, the size
 * is changed, the position is saved and the text is reloaded. Every jump runs between
 * beforeBookmarkJump and afterBookmarkJump.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import cynorel.txtviewer.db.Bookmark;
import cynorel.txtviewer.db.BookmarkDao;
import cynorel.txtviewer.db.BookmarkRecord;

final class BookmarkJumpListener implements android.view.View.OnClickListener {
	
	final MainActivity activity; 
	
    private final int position;

    BookmarkJumpListener(MainActivity pActivity, int position) {
		this.activity = pActivity;
        this.position = position;
        
    }

    @Override
    public final void onClick(View view) {
        activity.beforeBookmarkJump();
        activity.selectBookmark(this.position, 50);
        String strFilePath = "";
        // Row 0 resets the text offset and, for image files, also turns the page view back to the
        // first page.
        if (this.position == 0) {
            MainActivity.currentPosition = 0;
            if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
                activity.currentPage = 0;
                activity.curlView.setPageIndex(activity.currentPage);
            }
            activity.goToReadPosition();
        } else if (this.position > 0) {
            Context context = activity.getApplicationContext();
            BookmarkDao bookmarkDao = new BookmarkDao(context);
            bookmarkDao.ensureOpen();
            // For an image folder with no single image open, bookmarks are keyed by the path of
            // the folder's first image; otherwise they are keyed by the selected folder plus the
            // selected file.
            if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && !activity.imageFileOpened) {
		        AppUtils appUtils = MainActivity.appUtils;
		        strFilePath = String.valueOf(AppUtils.getSelectedFolder(activity.getApplicationContext()));
                strFilePath = strFilePath + "/" + activity.imageFiles.get(0);
            } else {
			        AppUtils appUtils = MainActivity.appUtils;
			        strFilePath = String.valueOf(AppUtils.getSelectedFolder(activity.getApplicationContext()));
			        strFilePath = strFilePath + "/";
			        AppUtils appUtils2 = MainActivity.appUtils;
			        strFilePath = strFilePath + AppUtils.getSelectedFile(activity.getApplicationContext());
            }
	        ArrayList<Bookmark> bookmarkList = bookmarkDao.listByPath(strFilePath);
	        // Row n needs at least n bookmarks; for example, row 3 reads index 2 and needs a list
	        // of size 3 or more.
	        if (bookmarkList.size() > this.position - 1) {
	            if (bookmarkList.get(this.position - 1).temp1.length() > 0) {
	                activity.currentPage = (int) bookmarkList.get(this.position - 1).page;
	                activity.curlView.setPageIndex(activity.currentPage);
	                activity.goToReadPosition();
	            } else {
	                int newTextSize;
	                // temp2 holds a text size as decimal digits; empty gives -1, which means no
	                // size change.
	                if (bookmarkList.get(this.position - 1).temp2.length() > 0) {
	                    newTextSize = Integer.parseInt(bookmarkList.get(this.position - 1).temp2);
	                } else {
	                    newTextSize = -1;
	                }
	                // A new size reflows the text, so the bookmark's page and offsets are saved as
	                // the read position before reloading, rather than jumping to an offset in the
	                // old layout.
	                if (newTextSize != -1 && activity.textSize != newTextSize) {
	                    activity.textSize = newTextSize;
	                    activity.saveReadPosition(activity.getApplicationContext(), (int) bookmarkList.get(this.position - 1).page, (int) bookmarkList.get(this.position - 1).offsetStart, (int) bookmarkList.get(this.position - 1).offsetEnd, false);
	                    activity.reloadText();
	                } else {
	                    MainActivity.currentPosition = (int) bookmarkList.get(this.position - 1).offsetStart;
	                    activity.goToReadPosition();
	                }
	            }
	        } else if (MainActivity.fileKind == FileKind.FILE_KIND_TEXT) {
	            // With no matching bookmark, the path's history record is used; a negative id
	            // means there is none, and the view stays where it is.
	            BookmarkRecord bookmarkRecord = activity.historyDb.findByPath(strFilePath);
	            if (bookmarkRecord.id >= 0) {
	                MainActivity.currentPosition = (int) bookmarkRecord.offsetStart;
	                activity.goToReadPosition();
	            }
	        } else if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
	            BookmarkRecord bookmarkRecord = activity.historyDb.findByPath(strFilePath);
	            if (bookmarkRecord.id >= 0) {
	                activity.currentPage = (int) bookmarkRecord.page;
	                activity.curlView.setPageIndex(activity.currentPage);
	                activity.goToReadPosition();
	            }
	        }
	        // The DAO is opened per click and closed here; for row 0 it is never opened.
	        bookmarkDao.close();
        }
        activity.afterBookmarkJump();
    }
}
