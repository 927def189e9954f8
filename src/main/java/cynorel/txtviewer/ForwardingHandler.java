/*
 * Relays each message it receives as an empty message 0 to the activity's static statusHandler,
 * skipping the relay while that handler is null.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ForwardingHandler extends Handler
{
	final PanelService service;
	
	ForwardingHandler(PanelService service)
	{
		this.service = service;
	}
	
	public final void handleMessage(Message msg)
	{
		if (TextViewerPanelActivity.statusHandler != null)
			TextViewerPanelActivity.statusHandler.sendEmptyMessage(0);
		
		super.handleMessage(msg);
	}
}
