package cynorel.txtviewer;

import android.view.View;

import cynorel.txtviewer.panel.IconPanelLayout;

/**
 * Goes from select mode to remove mode, where a tap on an app unpins it.
 */
final class SelectMenuRemoveClickListener implements View.OnClickListener {
	final PanelService service;

	SelectMenuRemoveClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.hideSelectButtons(service);
		((IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyAppPanel)).clearSelection();
		PanelService.startAppRemoveMode(service);
	}
}
