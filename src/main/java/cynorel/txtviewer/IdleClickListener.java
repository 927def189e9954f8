/*
 * Click listener whose onClick does nothing, so taps on a view given it have no effect.
 */
package cynorel.txtviewer;

import android.view.View;

final class IdleClickListener implements View.OnClickListener
{
	final PanelService service;
	
	IdleClickListener(PanelService syncService)
	{
		this.service = syncService;
	}
	
	public final void onClick(View v) { }
}
