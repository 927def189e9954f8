/*
 * On each message, relayouts the panel and calls restartClock with 1000, with no check of
 * refreshPaused.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class TimedUpdateHandler extends Handler
{
	final PanelService service;
	
	TimedUpdateHandler(PanelService syncService)
	{
		this.service = syncService;
	}
	
	public final void handleMessage(Message msg)
	{
		service.relayoutPanel();
		PanelService.restartClock(service, 1000);
		super.handleMessage(msg);
	}
}
