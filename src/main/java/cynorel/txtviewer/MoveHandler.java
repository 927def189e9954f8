package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Moves the panel to the button position that SettingActivity stored.
 */
final class MoveHandler extends Handler {
	final PanelService service;

	MoveHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		new PanelHeightHandler(new SlideLeftHandler(service, service.panelLayoutParams), service.panelLayoutParams).sendEmptyMessage(0);
		super.handleMessage(message);
	}
}
