/*
 * Timer task that polls until lyAppPanel inside the given view has been measured to a non-zero
 * width. It then cancels itself and sends one empty message to the handler it was given.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;

import cynorel.txtviewer.panel.IconPanelLayout;

import java.util.TimerTask;

final class LayoutWaitTask extends TimerTask 
{
	final PanelService service;
	private final View view;
	private final Handler handler;
	
	LayoutWaitTask(PanelService pourservice, View pourview, Handler h) 
	{
		super();
		service = pourservice;
		view = pourview;
		handler = h;
	}

	@Override
	public final void run() 
	{
		IconPanelLayout lyAppPanel = (IconPanelLayout) view.findViewById(R.id.lyAppPanel);
		int lyw = lyAppPanel.getWidth();
		if(lyw>0)
		{
			// Cancelling first stops the timer from running this task again, so the handler gets a
			// single message.
			cancel();
			handler.sendEmptyMessage(0);
		}
	}
}
