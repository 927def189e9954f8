package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Back while the setting tab is showing: returns to the app tab.
 */
final class SettingHandler extends Handler {
	final PanelService service;

	SettingHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.selectAppTab(service);
		PanelService.settingPanelOpen = false;
		super.handleMessage(message);
	}
}
