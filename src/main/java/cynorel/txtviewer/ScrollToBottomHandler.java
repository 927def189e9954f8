/*
 * Scrolls the widget list to its bottom when a message arrives; PeriodicUpdateHandler2 posts it
 * 100 ms after adding a widget so the new widget comes into view.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import cynorel.txtviewer.panel.LockableScrollView;

final class ScrollToBottomHandler extends Handler
{
	final PeriodicUpdateHandler2 handler;
	
	ScrollToBottomHandler(PeriodicUpdateHandler2 handler)
	{
		this.handler = handler;
	}
	
	public final void handleMessage(Message msg)
	{
		((LockableScrollView)PanelService.panelLayout.findViewById(R.id.svWidgetList)).fullScroll(ScrollView.FOCUS_DOWN);
		super.handleMessage(msg);
	}
}
