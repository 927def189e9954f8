package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.panel.IconPanelLayout;

/**
 * Moves the selected apps to the first places of the grid and leaves select mode.
 */
final class SelectMenuMoveClickListener implements View.OnClickListener {
	final PanelService service;

	SelectMenuMoveClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.hideSelectButtons(service);
		((IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyAppPanel)).moveSelectedToFront();
	}
}
