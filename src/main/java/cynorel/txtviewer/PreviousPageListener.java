/*
 * Moves startPosition back by one, clamped at 0, and always refreshes the background, even when
 * already on the first page.
 */
package cynorel.txtviewer;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener
{
	final PanelService service;
	
	PreviousPageListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v) {
		service.startPosition -= 1;
		
		if (service.startPosition < 0)
			service.startPosition = 0;
		
		service.refreshBackground();
	}
}
