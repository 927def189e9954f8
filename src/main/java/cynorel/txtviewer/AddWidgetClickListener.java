package cynorel.txtviewer;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

/**
 * Opens the system's widget picker, through WidgetPickActivity, with a widget id newly allocated by
 * the panel's widget host, then parks the panel.
 */
final class AddWidgetClickListener implements View.OnClickListener {
	/** The id under which the panel asks the system for widget ids. */
	static final int HOST_ID = 1024;
	final PanelService service;

	AddWidgetClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		Intent pick = new Intent(service, WidgetPickActivity.class);
		pick.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, service.widgetHost.allocateAppWidgetId());
		pick.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(pick);
		if (PanelService.lockedPosition) {
			PanelService.slideLeft(service, service.panelLayoutParams);
		} else {
			service.restorePanelPosition();
		}
	}
}
