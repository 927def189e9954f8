/*
 * Holds one changepos row: its id and a file path, empty by default.
 */
package cynorel.txtviewer.db;

public final class ChangePos {
	
	public long id;
	public String path;
	
	public ChangePos() {
		path="";
	}

}
