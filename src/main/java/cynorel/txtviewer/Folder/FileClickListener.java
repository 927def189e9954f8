/*
 * Forwards a tap on a list row to MyFileListView.onItemClicked, passing the row id rather than the
 * position.
 */
package cynorel.txtviewer.Folder;

import android.view.View;
import android.widget.AdapterView;

final class FileClickListener implements AdapterView.OnItemClickListener {
	FileClickListener(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		this.listView.onItemClicked(paramLong);
	}

	final MyFileListView listView;
}
