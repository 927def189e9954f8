/*
 * Orders files with directories before plain files, then by name ignoring case.
 */
package cynorel.txtviewer.Folder;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	FileNameComparator(MyFileListView myFileListView) {
		this.listView = myFileListView;
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		File localFile1 = (File) paramObject1;
		File localFile2 = (File) paramObject2;
		String str1 = localFile1.getName();
		String str2 = localFile2.getName();
		boolean bool1 = localFile1.isDirectory();
		boolean bool2 = localFile2.isDirectory();
		if ((bool1) && (!bool2))
			return -1;
		if ((!bool1) && (bool2)) {
			return 1;
		}
		// Example: "Notes" and "apple" give a positive result, so apple sorts first whatever the
		// case.
		return str1.compareToIgnoreCase(str2);
	}

	final MyFileListView listView;
}
