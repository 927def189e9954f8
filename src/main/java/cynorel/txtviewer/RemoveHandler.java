package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * An app unpinned in remove mode (message.obj, its AppInfo) leaves the pinned list.
 */
final class RemoveHandler extends Handler {
	final PanelService service;

	RemoveHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		service.appInfos.remove(message.obj);
		super.handleMessage(message);
	}
}
