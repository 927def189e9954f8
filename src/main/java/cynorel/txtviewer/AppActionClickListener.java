package cynorel.txtviewer;

import android.view.View;

/**
 * In remove or move mode the click ends that mode. Otherwise it opens the app panel.
 */
final class AppActionClickListener
	implements View.OnClickListener
{
	final PanelService service;

	AppActionClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		if (this.service.menuSelect == MenuSelectMode.MENU_SELECT_APP_REMOVE)
			this.service.finishAppRemove(true);
		else if (this.service.menuSelect == MenuSelectMode.MENU_SELECT_APP_MOVE)
			this.service.finishAppMove();
		else
			this.service.showAppPanel();
	}
}
