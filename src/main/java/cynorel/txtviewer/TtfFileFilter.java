/*
 * Accepts file names ending in ".ttf" in any letter case, so "Font.TTF" passes; neither the
 * directory nor the stored activity is consulted.
 */
package cynorel.txtviewer;

import java.io.File;
import java.io.FilenameFilter;

final class TtfFileFilter implements FilenameFilter{
	final MainActivity activity;

	TtfFileFilter(MainActivity activity){
		this.activity = activity;
	}

	public final boolean accept(File dir, String name){
		return (name.toLowerCase().endsWith(".ttf"));
	}
}
