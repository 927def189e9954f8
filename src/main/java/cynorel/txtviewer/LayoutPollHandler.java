/*
 * Polls the window's visible frame every 100 ms while activity.layoutPollCount is below 20. When
 * the height changes at the same width, it stores the new frame, re-lays out the container and
 * side panel, and redraws the page. lastLayoutPoll keeps the tick of the last change, and the two
 * ticks after it run one more invalidate and redraw.
 */
package cynorel.txtviewer;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

final class LayoutPollHandler extends Handler{
	final LayoutReadyHandler layoutHandler;

	LayoutPollHandler(LayoutReadyHandler layoutHandler){
		this.layoutHandler = layoutHandler;
	}

	public final void handleMessage(Message msg){

		if(layoutHandler.activity.layoutPollCount < 20){
			Window window = layoutHandler.activity.getWindow();
			Rect newRect = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(newRect);

			if(AppUtils.isFullScreen(layoutHandler.activity.getApplicationContext())){
				// In full screen the top is zeroed, as LayoutReadyHandler does, so both frames are
				// measured the same way.
				newRect.top = 0;
			}

			// Only a height change at unchanged width counts: 1080x1920 to 1080x1200 triggers a
			// re-layout, while a frame of a different width is ignored.
			if(newRect.width() == layoutHandler.activity.windowRect.width() && newRect.height() != layoutHandler.activity.windowRect.height()){
				layoutHandler.activity.windowRect = newRect;
				layoutHandler.activity.layoutContainer.initChildren(layoutHandler.activity.windowRect.right, layoutHandler.activity.windowRect.height());
				if(layoutHandler.activity.panelPosition != PanelPosition.PANEL_POS_CENTER) layoutHandler.activity.arrangeSidePanel();
				layoutHandler.activity.lastLayoutPoll = layoutHandler.activity.layoutPollCount;
				layoutHandler.activity.layoutContainer.invalidate();
				layoutHandler.activity.curlView.redraw();
			}

			// The next poll is queued only inside this branch, so once the count reaches 20 the
			// handler stops re-posting itself.
			layoutHandler.activity.layoutPollHandler.sendEmptyMessageDelayed(0, 100);
		}

		// 마지막으로 한번만 더 redraw 해봄
		if(layoutHandler.activity.layoutPollCount < layoutHandler.activity.lastLayoutPoll + 3 && layoutHandler.activity.layoutPollCount > layoutHandler.activity.lastLayoutPoll){
			layoutHandler.activity.layoutContainer.invalidate();
			layoutHandler.activity.curlView.redraw();
			layoutHandler.activity.curlView.invalidate();
		}

		layoutHandler.activity.layoutPollCount++;

		super.handleMessage(msg);
	}
}
