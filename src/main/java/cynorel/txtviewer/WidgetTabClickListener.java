/*
 * Switches the panel to its widget tab and clears both static PanelService flags, so neither the
 * tool nor the setting panel reads open.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Shows the widget tab.
 */
final class WidgetTabClickListener implements View.OnClickListener {
	final PanelService service;

	WidgetTabClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectWidgetTab(service);
		PanelService.toolPanelOpen = false;
		PanelService.settingPanelOpen = false;
	}
}
