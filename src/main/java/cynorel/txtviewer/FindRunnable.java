/*
 * Searches MainActivity.text for the keyword off the UI thread, filling findPositions and
 * findCount on the activity, then sends an empty message to the result handler. Entry 0 is the
 * position where the search began, and entries from 1 on are match offsets in ascending order,
 * capped at maxFindCount entries.
 */
package cynorel.txtviewer;

import android.os.Handler;

final class FindRunnable implements Runnable {

	final FindClickListener listener;
	private final String keyword;
	private final Handler resultHandler;
	
	FindRunnable(final FindClickListener listener, String keyword, Handler resultHandler) {
		this.listener = listener;
		this.keyword = keyword;
		this.resultHandler = resultHandler;
	}
	
	@Override
	public final void run() {
		int[] findPositions = listener.activity.findPositions;
		listener.activity.findIndex = 0;
		listener.activity.findCount = 0;
		
		/** Search; the first entry holds the start position
		 * */
        int index = MainActivity.text.indexOf(keyword);
        // Entry 0 is filled even when indexOf finds nothing, so a search with no matches ends with
        // findCount 1.
        listener.activity.findPositions[listener.activity.findCount++] = MainActivity.findStartPos;
        while (index >= 0) {
        	if (listener.activity.findCount == 1) {
	            listener.activity.findPositions[listener.activity.findCount] = index;
        	}
        	else {
	            // findNextIndex returns an offset relative to its start argument, so it is added
	            // back: with keyword "ab" first at 10, a search from 12 returning 5 stores 5 + 10
	            // + 2 = 17.
	            listener.activity.findPositions[listener.activity.findCount]
	            	= index + (listener.activity.findPositions[listener.activity.findCount-1] + keyword.length());
        	}
            index = listener.activity.findNextIndex(listener.activity.findPositions[listener.activity.findCount] + keyword.length(), keyword);
            listener.activity.findCount++;
            if (index < 0) {
            	break;
            }
            // The cap keeps findCount within maxFindCount, the number of entries the loop may
            // fill.
            if (listener.activity.findCount >= listener.activity.maxFindCount) {
            	break;
            }
        }
        
		resultHandler.sendEmptyMessage(0);
	}
}
