/*
 * Item-selection listener for the file list; both callbacks are empty, so moving the selection has
 * no effect.
 */
package cynorel.txtviewer.Folder;

import android.view.View;
import android.widget.AdapterView;

final class FileSelectedListener implements AdapterView.OnItemSelectedListener {
	FileSelectedListener(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final void onItemSelected(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
	}

	public final void onNothingSelected(AdapterView<?> paramAdapterView) {
	}

	final MyFileListView listView;
}
