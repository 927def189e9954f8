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
		// Remove mode: sets the static busy flag, so a tap on a widget takes it off and
		// VibrateClickListener ignores clicks, and shows the Cancel that leaves the mode.
		PanelService.busy = true;
		PanelService.panelLayout.findViewById(R.id.btWidgetRemoveCancel).setVisibility(View.VISIBLE);
	}
}
