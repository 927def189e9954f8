package cynorel.txtviewer;

import android.view.View;

final class EnableLockClickListener implements View.OnClickListener
{
	final PanelService service;
	
	EnableLockClickListener(PanelService syncService)
	{
		this.service = syncService;
	}
	
	public final void onClick(View v)
	{
		// Sets the static busy flag, which makes VibrateClickListener ignore clicks.
		PanelService.busy = true;
	}
}
