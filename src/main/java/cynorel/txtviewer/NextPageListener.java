/*
 * Advances startPosition by one and refreshes the background, but steps back without refreshing
 * when isLastPage is true for the new position.
 */
package cynorel.txtviewer;

import android.view.View;

final class NextPageListener implements View.OnClickListener
{
	final PanelService service;
	
	NextPageListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v)
	{
		service.startPosition += 1;
		
		if (PanelService.isLastPage(service, service.startPosition))
			service.startPosition -= 1;
		else
			service.refreshBackground();
	}
}
