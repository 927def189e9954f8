/*
 * Orders File objects by name alphabetically, ignoring case. Any element that is not a File makes
 * compare throw ClassCastException.
 */
package cynorel.txtviewer;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
	
	final MainActivity activity; 
	
    FileNameComparator(MainActivity pActivity) {
		this.activity = pActivity;
    }

    public final int compare(Object obj, Object obj2) {
        return ((File) obj).getName().compareToIgnoreCase(((File) obj2).getName());
    }
}
