package cynorel.txtviewer;

/**
 * Where a page of text lies: its index, its start and end offsets, the number of its lines and
 * each line's top relative to the page (used to find the line under a touch).
 */
final class PageInfo {
	int page = -1;
	int start = -1;
	int end = -1;
	/** Start of the page before this one (the panel pages backwards from it). */
	int startPos = -1;
	int lineCount = 0;
	int[] lineOffsets = new int[0];
}
