/*
 * Finishes a paged text-size change: re-splits pages from currentPosition, moves the curl view to
 * the new index, ends relayout and redraws.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class TextSizeRepaginateHandler extends Handler {

	final TextSizeDelayHandler outer;

	TextSizeRepaginateHandler(TextSizeDelayHandler owner) {
		outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		final int reload = outer.outer.activity.analyzePages(outer.outer.activity.currentPosition);
		outer.outer.activity.curlView.setPageIndex(reload);
		outer.outer.activity.endRelayout();
		outer.outer.activity.updateDisplay();
	}

};
