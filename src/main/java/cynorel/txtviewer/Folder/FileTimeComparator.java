/*
 * Orders files by last-modified time, oldest first.
 */
package cynorel.txtviewer.Folder;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
	FileTimeComparator(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		File localFile1 = (File) paramObject1;
		File localFile2 = (File) paramObject2;
		long l1 = localFile1.lastModified();
		long l2 = localFile2.lastModified();
		Long localLong1 = Long.valueOf(l1);
		Long localLong2 = Long.valueOf(l2);
		localLong1.compareTo(localLong2);
		Long localLong3 = Long.valueOf(localFile1.lastModified());
		Long localLong4 = Long.valueOf(localFile2.lastModified());
		// lastModified returns 0 for a missing file or an I/O error, so such an entry sorts ahead
		// of all others.
		return localLong3.compareTo(localLong4);
	}

	final MyFileListView listView;
}
