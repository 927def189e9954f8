/*
 * Removes a favorite folder by path. It searches all stored favorites for an exact path match and,
 * if one is found, deletes that row by id and refreshes the favorites views.
 */
package cynorel.txtviewer;

import android.view.View;

import java.util.ArrayList;

final class FavoriteRemoveListener2 implements View.OnClickListener {
	final FavoriteFolderAdapter adapter;
	private final String folderName;

	FavoriteRemoveListener2(FavoriteFolderAdapter adapter, String str) {
		this.adapter = adapter;
		this.folderName = str;
	}

	@Override
	public final void onClick(View view) {
		ArrayList<cynorel.txtviewer.db.FavoriteFolder> folders = MainActivity.favoriteFolderDb.listAll();
		cynorel.txtviewer.db.FavoriteFolder favoriteFolder = new cynorel.txtviewer.db.FavoriteFolder();
		// An id of -1 means not found. It stays -1 when no stored path equals folderName, and then
		// nothing is deleted.
		favoriteFolder.id = -1;
		try {
			int i = 0;
			while (i < folders.size()) {
				if (folders.get(i).path.equals(this.folderName)) {
					favoriteFolder = folders.get(i);
					break;
				}
				i++;
			}
		} catch (Exception e) {
		}
		if (favoriteFolder.id >= 0) {
			MainActivity.favoriteFolderDb.deleteById(favoriteFolder.id);
			this.adapter.activity.fileListView.refreshFavoriteMode();
			this.adapter.activity.reloadFavoriteFolders();
		}
		// The refresh message is sent whether or not a row was removed.
		MainActivity.refreshHandler.sendEmptyMessage(0);
	}
}
