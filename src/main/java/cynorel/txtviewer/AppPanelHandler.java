package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

import cynorel.txtviewer.panel.AppInfo;
import cynorel.txtviewer.panel.IconPanelLayout;

/**
 * Pins the app picked on the device-app panel (message.obj, its AppInfo) to the app grid, then
 * returns to the grid.
 */
final class AppPanelHandler extends Handler {
	final PanelService service;

	AppPanelHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		AppInfo app = (AppInfo) message.obj;
		service.appInfos.add(app);
		IconPanelLayout appPanel = (IconPanelLayout) PanelService.panelLayout.findViewById(R.id.lyAppPanel);
		appPanel.addApp(service.getApplicationContext(), app);
		appPanel.saveItems();
		service.showAppPanel();
		super.handleMessage(message);
	}
}
