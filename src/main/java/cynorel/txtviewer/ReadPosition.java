/*
 * Holds a reading spot: file name, page, horizontal and vertical scroll offsets, and a note. It
 * starts at page 0, zero offsets and an empty note.
 */
package cynorel.txtviewer;

final class ReadPosition {
	final MainActivity activity;
	String fileName;
	int page;
	float scrollX;
	float scrollY;
	String note;

	private ReadPosition(MainActivity activity) {
		this.activity = activity;
		this.page = 0;
		this.scrollX = 0.0f;
		this.scrollY = 0.0f;
		this.note = "";
	}

	ReadPosition(MainActivity activity, byte b) {
		this(activity);
	}
}
