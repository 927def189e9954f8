/*
 * Routes a click according to the service's current menu mode. In app-remove mode it ends that
 * mode, in app-move mode it closes the device app panel, and in any other mode it shows the app
 * panel.
 */
package cynorel.txtviewer;

import android.view.View;

final class AppActionClickListener
	implements View.OnClickListener
{
	final PanelService service;

	AppActionClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		if (this.service.menuSelect == MenuSelect.MENU_SELECT_APP_REMOVE)
			PanelService.finishAppRemoveMode(this.service, true);
		else if (this.service.menuSelect == MenuSelect.MENU_SELECT_APP_MOVE)
			PanelService.closeDeviceAppPanel(this.service);
		else
			this.service.showAppPanel();
	}
}
