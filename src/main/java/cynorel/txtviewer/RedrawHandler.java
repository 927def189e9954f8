package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

// 전체 화면 변경되고 redraw 함
final class RedrawHandler extends Handler{
	final LayoutReadyHandler handler;

	RedrawHandler(LayoutReadyHandler handler){
		this.handler = handler;
	}

	/**
	 * Runs once, 10 ms after layout setup, to redraw and invalidate the page view.
	 */
	public final void handleMessage(Message msg){
		// update text view
		handler.activity.curlView.redraw();
		handler.activity.curlView.invalidate();

		super.handleMessage(msg);
	}
}
