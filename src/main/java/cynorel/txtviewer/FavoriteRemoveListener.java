/*
 * Deletes the favorite stored for one file path. If no bookmark refers to that path, it also
 * removes the path's change-position record. It then refreshes the file list.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import cynorel.txtviewer.db.BookmarkDao;
import cynorel.txtviewer.db.ChangePos;
import cynorel.txtviewer.db.Bookmark;

final class FavoriteRemoveListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String filePath;

    FavoriteRemoveListener(MainActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Bookmark favorite = activity.favoriteDao.findByPath(filePath);
        activity.favoriteDao.deleteById(favorite.id);
        // A separate BookmarkDao is opened and closed around this one lookup; an id of -1 from it
        // is taken to mean that no bookmark exists for the path.
        BookmarkDao bookmarkDao = new BookmarkDao(activity.getApplicationContext());
        bookmarkDao.ensureOpen();
        long bookmarkId = bookmarkDao.findByPath(filePath).id;
        bookmarkDao.close();
        if (bookmarkId == -1) {
            ChangePos changePos = activity.changePosDao.findByPath(filePath);
            // A negative id means there is no change-position record, so nothing is deleted.
            if (changePos.id >= 0) {
                activity.changePosDao.deleteById(changePos.id);
            }
        }
        activity.refreshFileList();
    }
}
