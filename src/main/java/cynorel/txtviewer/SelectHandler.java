package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the select buttons of the app grid.
 */
final class SelectHandler extends Handler {
	final PanelService service;

	SelectHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.showSelectButtons(service);
		super.handleMessage(message);
	}
}
