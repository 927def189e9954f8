package cynorel.txtviewer.db;

/**
 * One Google Drive (v2) file record, as kept in the drive table. available is not stored: it is
 * "Y" for an entry that can be listed and fetched (not trashed).
 */
public final class Drive {
	public long id;
	public String title;
	public String type;
	public String exe;
	public String driveId;
	public long size;
	public String parentId;
	public String isParentRoot;
	public String downUrl;
	public String available;

	public Drive() {
		id = -1;
		title = "";
		type = "";
		exe = "";
		driveId = "";
		parentId = "";
		isParentRoot = "";
		downUrl = "";
		available = "Y";
	}
}
