/*
 * Calls the service's refreshBackground for every message, ignoring what the message contains, so
 * a refresh can be posted or delayed.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler2 extends Handler
{
	final PanelService service;

	RefreshHandler2(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		this.service.refreshBackground();

		super.handleMessage(message);
	}
}
