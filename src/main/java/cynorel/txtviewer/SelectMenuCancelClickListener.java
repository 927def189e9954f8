/*
 * Handles a tap on the select menu's cancel button by leaving select mode on the service and
 * clearing the app grid's selection.
 */
package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.panel.IconPanelLayout;

/**
 * Leaves the app grid's select mode and clears the selection.
 */
final class SelectMenuCancelClickListener implements View.OnClickListener {
	final PanelService service;

	SelectMenuCancelClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		// The selection is cleared only after the buttons are hidden.
		PanelService.hideSelectButtons(service);
		((IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyAppPanel)).clearSelection();
	}
}
