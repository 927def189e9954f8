/*
 * Switches the panel to its tool tab and sets PanelService's static flags so the tool panel reads
 * open and the setting panel closed.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Shows the tool tab.
 */
final class ToolTabClickListener implements View.OnClickListener {
	final PanelService service;

	ToolTabClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectToolTab(service);
		PanelService.toolPanelOpen = true;
		PanelService.settingPanelOpen = false;
	}
}
