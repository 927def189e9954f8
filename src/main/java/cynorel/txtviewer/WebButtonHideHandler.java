/*
 * Hides the web bottom button row and clears PanelService.webButtonShown on every message, so the
 * flag matches the view. The row is looked up in the static panelLayout, which must already exist.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class WebButtonHideHandler extends Handler
{
	final PanelService service;

	WebButtonHideHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		LinearLayout webButtonLayout = (LinearLayout)PanelService.panelLayout.findViewById(R.id.lyWebBottomButton);
		webButtonLayout.setVisibility(View.GONE);
		PanelService.webButtonShown = false;

		super.handleMessage(message);
	}
}
