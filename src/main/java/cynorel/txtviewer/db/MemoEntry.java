package cynorel.txtviewer.db;

/**
 * One row of the memo table.
 */
public final class MemoEntry {
	public long id;
	public String filePath;
	public String memo;
	public String temp1;
	public String temp2;
	public String temp3;

	public MemoEntry() {
		filePath = "";
		memo = "";
		temp1 = "";
		temp2 = "";
		temp3 = "";
	}
}
