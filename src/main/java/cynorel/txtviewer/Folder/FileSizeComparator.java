/*
 * Orders files by size in bytes, smallest first. Directories are not grouped first here, unlike in
 * the name comparators.
 */
package cynorel.txtviewer.Folder;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator {
	FileSizeComparator(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		File localFile1 = (File) paramObject1;
		File localFile2 = (File) paramObject2;
		long l1 = localFile1.length();
		long l2 = localFile2.length();
		Long localLong1 = Long.valueOf(l1);
		Long localLong2 = Long.valueOf(l2);
		localLong1.compareTo(localLong2);
		Long localLong3 = Long.valueOf(localFile1.length());
		Long localLong4 = Long.valueOf(localFile2.length());
		// The sign comes from Long.compareTo, so very large lengths cannot overflow as a
		// subtraction might.
		return localLong3.compareTo(localLong4);
	}

	final MyFileListView listView;
}
