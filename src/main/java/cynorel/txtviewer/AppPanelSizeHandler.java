/*
 * Polls until the app panel has been laid out. It then copies the panel's measured width and
 * height onto the service and starts the panel animation. Until both sizes are positive, it posts
 * an empty message to the service's panelSizeHandler again every 50 ms.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cynorel.txtviewer.panel.IconPanelLayout;

final class AppPanelSizeHandler extends Handler
{
	final PanelService service;

	AppPanelSizeHandler(PanelService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		IconPanelLayout appPanel = (IconPanelLayout)PanelService.panelLayout.findViewById(R.id.lyAppPanel);
		// A view reports 0 for both sizes until its first layout pass, so the stored sizes and the
		// animation wait until both are positive.
		if ((appPanel.getWidth() > 0) && (appPanel.getHeight() > 0)) {
			this.service.appPanelWidth = appPanel.getWidth();
			this.service.appPanelHeight = appPanel.getHeight();
			Log.d("jsptest30", "nAppPanelWidth = " + this.service.appPanelWidth + ", nAppPanelHeight = " + this.service.appPanelHeight + ", nHeight = " + PanelService.screenHeight);

			PanelService.animatePanel(this.service, false);
		} else {
			// not measured yet, try again shortly
			this.service.panelSizeHandler.sendEmptyMessageDelayed(0, 50L);
		}
		super.handleMessage(message);
	}
}
