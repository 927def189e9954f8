/*
 * On any message, asks the service to restore the panel position, so that call can be posted or
 * delayed through this handler.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler2 extends Handler
{
	final PanelService service;
	
	UpdateHandler2(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		service.restorePanelPosition();
		super.handleMessage(msg);
	}
}
