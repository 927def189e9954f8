package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;

/**
 * Opens SettingActivity, where the panel button position is chosen; on Back it moves the panel.
 */
final class SettingButtonPositionClickListener implements View.OnClickListener {
	final PanelService service;

	SettingButtonPositionClickListener(PanelService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(service, SettingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		service.startActivity(intent);
	}
}
