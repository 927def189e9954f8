/*
 * Leaves remove mode by clearing the shared static busy flag and hiding the Cancel button that
 * EnableLockClickListener shows.
 */
package cynorel.txtviewer;

import android.view.View;

final class DisableLockClickListener implements View.OnClickListener
{
	final PanelService service;
	
	DisableLockClickListener(PanelService service)
	{
		this.service = service;
	}
	
	public final void onClick(View v)
	{
		PanelService.busy = false;
		PanelService.panelLayout.findViewById(R.id.btWidgetRemoveCancel).setVisibility(View.GONE);
	}
}
