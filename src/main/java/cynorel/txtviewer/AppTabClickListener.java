/*
 * Switches the panel to the app tab through PanelService.selectAppTab, then clears the static
 * flags that mark the tool and setting panels as open.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Shows the app tab.
 */
final class AppTabClickListener implements View.OnClickListener {
	final PanelService service;

	AppTabClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectAppTab(service);
		PanelService.toolPanelOpen = false;
		PanelService.settingPanelOpen = false;
	}
}
