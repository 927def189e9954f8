/*
 * A polling timer that PanelTouchListener2 starts on a non-portrait touch-down. If the finger
 * stays still for a full second within two seconds of that touch, the timer opens the panel to the
 * right. While movement is recent it reposts itself every 100 ms, and after opening the panel it
 * clears the service's autoHideHandler so a later touch-down can start a new timer.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class AutoHideHandler extends Handler
{
	final PanelTouchListener2 listener;

	AutoHideHandler(PanelTouchListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void handleMessage(Message message) {
		// within 2 seconds of the touch, open the panel once it has not moved for 1 second
		if (this.listener.service.touchStartTime + 2000L > System.currentTimeMillis()) {
			// lastMoveTime is refreshed on every drag move, so any movement pushes the opening
			// back by another second.
			if (this.listener.service.lastMoveTime < System.currentTimeMillis() - 1000L) {
				this.listener.service.showPanelRight(this.listener.service.panelLayoutParams);
				this.listener.service.autoHideHandler.removeMessages(0);
				this.listener.service.autoHideHandler = null;
			} else {
				this.listener.service.autoHideHandler.sendEmptyMessageDelayed(0, 100L);
			}

		}

		super.handleMessage(message);
	}
}
