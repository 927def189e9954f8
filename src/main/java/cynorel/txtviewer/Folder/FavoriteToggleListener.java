/*
 * Toggles a directory in the favorite-folder table when its star is tapped. It looks up the
 * directory's absolute path among all stored favorites, then deletes the match or inserts a new
 * row. It updates the star icon and notifies MainActivity's favorite handler.
 */
package cynorel.txtviewer.Folder;

import android.view.View;

import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.db.FavoriteFolder;

import java.util.ArrayList;

final class FavoriteToggleListener implements View.OnClickListener {
	FavoriteToggleListener(FolderItemView folder) {
		this.folder = folder;
	}

	public final void onClick(View paramView) {
		if ((this.folder.file != null) && (this.folder.file.isDirectory())) {
			String str = this.folder.file.getAbsolutePath();
			ArrayList<FavoriteFolder> localArrayList = MainActivity.favoriteFolderDb.listAll();
			FavoriteFolder folder = new FavoriteFolder();
			// An id of -1 means no stored entry; the loop swaps in the first stored entry whose
			// path equals this directory's path.
			folder.id = -1L;

			try {
				for (int i = 0;; i++) {
					if (i >= localArrayList.size()) {
						break;
					}
					if (!localArrayList.get(i).path.equals(str)) {
						continue;
					}
					folder = localArrayList.get(i);
					break;
				}
			} catch (Exception localException) {
			}

			// An id of 0 or more means a match was found, so the tap removes it; otherwise a new
			// entry with only the path set is inserted.
			if (folder.id >= 0L) {
				MainActivity.favoriteFolderDb.deleteById(folder.id);
				this.folder.setFavorite(false);
			} else {
				folder.path = str;
				MainActivity.favoriteFolderDb.insert(folder);
				this.folder.setFavorite(true);
			}

			MainActivity.favoriteHandler.sendEmptyMessage(0);
		}
	}

	final FolderItemView folder;
}
