package cynorel.txtviewer.db;

/**
 * class: ScrapEntry
 * description: 스크랩정보 엔트리
 * */
public final class ScrapEntry {
	public long id;					// ID
	public String filePath;			// 파일경로
	public String scrap;			// 스크랩내용
	public long startPos;
	public String temp1;
	public String temp2;
	public String temp3;

	/**
	 * Strings start empty so an unfilled entry still meets the scrap table's not-null columns.
	 */
	public ScrapEntry() {
		id = 0;
		filePath = "";
		scrap = "";
		temp1 = "";	
		temp2 = "";
		temp3 = "";
		startPos = 0;
	}
}
