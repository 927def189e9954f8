package cynorel.txtviewer.db;

/**
 * One row of the bookmark table. temp1 holds the image name of an image bookmark and temp2 the
 * text size the page was laid out with.
 */
public final class Bookmark {
	public long id;
	public String path;
	public long page;
	public String date;
	public long offsetStart;
	public long offsetEnd;
	public String temp1;
	public String temp2;
	public String temp3;

	public Bookmark() {
		id = -1;
		path = "";
		date = "";
		temp1 = "";
		temp2 = "";
		temp3 = "";
	}
}
