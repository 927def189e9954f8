/*
 * One row of the file browser: a display name, an optional File (null for the current-folder and
 * up-one-level rows), an icon and a directory flag. compareTo orders rows by name ignoring case
 * and throws IllegalArgumentException when this item's name is null.
 */
package cynorel.txtviewer.Folder;

import android.graphics.drawable.Drawable;

import java.io.File;

public final class FileItem implements Comparable{
	private String name = "";
	private File file = null;
	private Drawable icon;
	private boolean checked = true;
	private boolean isDirectory = false;
	
	public FileItem(String name, File file, Drawable icon, boolean isDir) {
		this.icon = icon;
		this.name = name;
		this.file = file;
		isDirectory = isDir;
	}

	public final String getName() {
		return name;
	}
	
	public final File getFile() {
		return file;
	}
	
	public final Drawable getIcon() {
		return icon;
	}
	
	public final int compareTo(Object o) {
		FileItem fi = (FileItem) o;
		if(this.name != null) 
			 return this.name.compareToIgnoreCase(fi.name);
		else
			throw new IllegalArgumentException();
	}
	
	public final boolean isDir () {
		return isDirectory;
	}
}
