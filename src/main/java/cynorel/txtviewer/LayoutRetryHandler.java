/*
 * Sets the panel layout's width to PanelService.blankWidth and pushes the service's window params
 * to the WindowManager. While the panel has no layout params yet, it re-posts itself every 10 ms
 * until they exist.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

final class LayoutRetryHandler extends Handler
{
	final PanelService service;
	
	LayoutRetryHandler(PanelService pourservice)
	{
		super();
		service = pourservice;
	}

	@Override
	public final void handleMessage(Message msg) 
	{
		ViewGroup.LayoutParams lp = PanelService.panelLayout.getLayoutParams();
		if(lp!=null)
		{
			lp.width = PanelService.blankWidth;
			service.windowManager.updateViewLayout(PanelService.panelLayout, service.panelLayoutParams);
		}
		else
		{
			service.layoutRetryHandler.sendEmptyMessageDelayed(0, 10);
		}
		super.handleMessage(msg);
	}
}
