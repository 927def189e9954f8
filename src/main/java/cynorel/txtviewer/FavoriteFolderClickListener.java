/*
 * Opens a favorite folder on tap. It loads the path at the stored position into the file list,
 * resets the activity's fileListPosition to 0, refreshes the list, and shows the path with a
 * trailing slash in the folder-path label.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.TextView;

import java.io.File;

final class FavoriteFolderClickListener implements View.OnClickListener {
	final FavoriteFolderAdapter adapter;
	private final int position;

	FavoriteFolderClickListener(FavoriteFolderAdapter adapter, int i) {
		this.adapter = adapter;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		adapter.activity.fileListView.loadDirectory(new File((String) adapter.activity.favoriteFolders.get(position)));
		adapter.activity.fileListPosition = 0;
		adapter.activity.refreshFileList();
		((TextView) adapter.activity.findViewById(R.id.tvFolderPath)).setText((String) adapter.activity.favoriteFolders.get(position) + "/");
	}
}
