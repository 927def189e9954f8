/*
 * Last step of a font change: with layout paging on, it re-splits pages from currentPosition and
 * moves the curl view to the returned index. It then ends relayout, clears the page cache and
 * redraws.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class FontRefreshHandler extends Handler {

	final FontDelayHandler outer;

	FontRefreshHandler(FontDelayHandler owner) {
		outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (MainActivity.layoutPaging) {
			final int reload = outer.outer.activity.analyzePages(outer.outer.activity.currentPosition);
			outer.outer.activity.curlView.setPageIndex(reload);
		}
		
		outer.outer.activity.endRelayout();
		outer.outer.activity.pageCache.clear();
		outer.outer.activity.updateDisplay();
	}

};
