/*
 * Switches the panel to its web tab and clears both PanelService flags, so neither the tool nor
 * the setting panel reads open.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Shows the web tab.
 */
final class WebTabClickListener implements View.OnClickListener {
	final PanelService service;

	WebTabClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectWebTab(service);
		PanelService.toolPanelOpen = false;
		PanelService.settingPanelOpen = false;
	}
}
