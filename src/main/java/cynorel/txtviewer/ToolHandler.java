package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Back while the tool tab is showing: returns to the app tab.
 */
final class ToolHandler extends Handler {
	final PanelService service;

	ToolHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.selectAppTab(service);
		PanelService.toolPanelOpen = false;
		super.handleMessage(message);
	}
}
