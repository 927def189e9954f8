/*
 * Switches the panel to its setting tab and sets PanelService's static flags so the setting panel
 * reads open and the tool panel closed.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Shows the setting tab.
 */
final class SettingTabClickListener implements View.OnClickListener {
	final PanelService service;

	SettingTabClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectSettingTab(service);
		PanelService.toolPanelOpen = false;
		PanelService.settingPanelOpen = true;
	}
}
