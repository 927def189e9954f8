package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Back while the app grid is in select mode: leaves select mode.
 */
final class WebHandler extends Handler {
	final PanelService service;

	WebHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.hideSelectButtons(service);
		super.handleMessage(message);
	}
}
