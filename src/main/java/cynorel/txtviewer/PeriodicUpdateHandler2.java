/*
 * Optionally adds a newly added widget, relayouts the panel unless refresh is paused, and
 * schedules a scroll to the bottom. It then calls restartClock with 2000.
 */
package cynorel.txtviewer;

import android.appwidget.AppWidgetManager;
import android.os.Handler;
import android.os.Message;

final class PeriodicUpdateHandler2 extends Handler
{
	final PanelService service;
	
	PeriodicUpdateHandler2(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		// "added" defaults to false, so a plain empty message only relayouts and restarts the
		// clock.
		boolean needScrollBottom = msg.getData().getBoolean("added", false);
		if (needScrollBottom)
			service.addWidget(msg.getData().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID));
		
		if (!PanelService.refreshPaused) {
			if (PanelService.lockedPosition)
				service.relayoutPanel();
			else
				service.relayoutPanel();
		}
		
		// The scroll is posted 100 ms later rather than done now, so it runs after this message
		// has been handled.
		if (needScrollBottom)
			new ScrollToBottomHandler(this).sendEmptyMessageDelayed(0, 100);
		
		PanelService.restartClock(service, 2000);
		
		super.handleMessage(msg);
	}
}
