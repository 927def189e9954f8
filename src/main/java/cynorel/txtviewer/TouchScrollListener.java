/*
 * Turns horizontal drags into the service's shared touchOffset. On release it empties the page
 * bitmap cache and redraws the background.
 */
package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;

final class TouchScrollListener implements View.OnTouchListener {
	final PanelService service;
	int lastX;
	/**
	 * Serves both as the dead zone in pixels and as the offset step per move event.
	 */
	final int moveThreshold;

	TouchScrollListener(PanelService svrc) {
		service = svrc;
		lastX = 0;
		moveThreshold = 2;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;

		int axis = event.getAction();
		int currentX = (int) event.getX();

		switch (axis) {
		case MotionEvent.ACTION_DOWN:
			lastX = currentX;
			ret = true;
			break;
		case MotionEvent.ACTION_MOVE:
			int scrollOffset = service.touchOffset;

			// offset is kept within 0..400
			if (lastX > currentX + moveThreshold) {
				scrollOffset += moveThreshold;
				if (scrollOffset > 400)
					scrollOffset = 400;
			} else if (lastX < currentX - moveThreshold) {
				scrollOffset -= moveThreshold;
				if (scrollOffset <= 0)
					scrollOffset = 0;
			}

			service.touchOffset = scrollOffset;
			lastX = currentX;
			ret = true;
			break;
		case MotionEvent.ACTION_UP:
			// Walks from the end so removing by index never shifts entries not yet visited. Each
			// bitmap is recycled before removal, and ACTION_UP returns false.
			for (int index = service.pageCache.size() - 1; index >= 0; index--) {
				(service.pageCache.get(index)).bitmap.recycle();
				service.pageCache.remove(index);
			}
			service.refreshBackground();
			break;
		}

		return ret;
	}
}
