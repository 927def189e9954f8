/*
 * Handles a long press on a list row by posting the current directory path (szDir) and the pressed
 * entry's name (szFileName) to MainActivity's long-click handler.
 */
package cynorel.txtviewer.Folder;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cynorel.txtviewer.MainActivity;

final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	FileLongClickListener(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// The row id is cast to int and used as an index into entries, so ids must match positions
		// in that list.
		String str1 = ((FileItem) this.listView.entries.get((int) paramLong))
				.getName();
		String str2 = this.listView.currentDir.getAbsolutePath();
		Handler localHandler = ((MainActivity) this.listView.context).longClickHandler;
		Message localMessage = localHandler.obtainMessage();
		Bundle localBundle = new Bundle();
		localBundle.putString("szDir", str2);
		localBundle.putString("szFileName", str1);
		localMessage.setData(localBundle);
		((MainActivity) this.listView.context).longClickHandler.sendMessage(localMessage);
		// Returning true marks the long press as consumed.
		return true;
	}

	final MyFileListView listView;
}
