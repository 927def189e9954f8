package cynorel.txtviewer;

import android.view.View;

/**
 * Goes to the web tab with the address bar ready for a new address.
 */
final class FindAddressClickListener implements View.OnClickListener {
	final PanelService service;

	FindAddressClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		PanelService.selectWebTab(service);
		PanelService.settingPanelOpen = false;
		PanelService.panelLayout.findViewById(R.id.etUrl).requestFocus();
	}
}
