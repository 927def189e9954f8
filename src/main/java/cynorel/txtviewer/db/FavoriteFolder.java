/*
 * Holds one favourite-folder row: an id and a folder path, with empty strings by default.
 */
package cynorel.txtviewer.db;

public final class FavoriteFolder {

	public long id;
	public String path;
	public String temp1;
	public String temp2;
	public String temp3;
	
	public FavoriteFolder() {
		path="";
		temp1="";
		temp2="";
		temp3="";
	}
}
