package cynorel.txtviewer.db;

/**
 * One row of the history table: the last read position of a file. Strings default to "" because
 * the text columns are not null; an id of -1 means "no such row".
 */
public final class BookmarkRecord {
	public long id;
	public String filePath;
	public long page;
	public String date;
	public long offsetStart;
	public long offsetEnd;
	/** EPUB chapter index, as text. */
	public String temp1;
	/** Image view options "split;reversed;fit1;fit2;fit3;fit4;". */
	public String temp2;
	public String temp3;

	public BookmarkRecord() {
		id = -1;
		filePath = "";
		date = "";
		temp1 = "";
		temp2 = "";
		temp3 = "";
	}
}
