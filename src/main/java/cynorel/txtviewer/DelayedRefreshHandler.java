/*
 * On any message, calls clearPanelShowPending with true and then restartClock with 1000 on the
 * service, in that order.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class DelayedRefreshHandler extends Handler
{
	final PanelService service;
	
	DelayedRefreshHandler(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		PanelService.clearPanelShowPending(service, true);
		PanelService.restartClock(service, 1000);
		super.handleMessage(msg);
	}
}
