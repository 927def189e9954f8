/*
 * Refreshes the panel clock on each message and, while panelShowPending or panelReady is true,
 * queues message 0 on clockHandler again after one second.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler3 extends Handler {
	final PanelService panel;

	RefreshHandler3(PanelService panel) {
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.refreshClock(this.panel);
		if (panel.panelShowPending || PanelService.panelReady) {
			panel.clockHandler.sendEmptyMessageDelayed(0, 1000L);
		}

		super.handleMessage(message);
	}
}
