/*
 * Clears PanelService's static resetPending flag whenever any message arrives, so a delayed
 * message can lift the flag later.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

final class ResetFlagHandler extends Handler
{
	final PanelService service;

	ResetFlagHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		PanelService.resetPending = false;

		super.handleMessage(message);
	}
}
