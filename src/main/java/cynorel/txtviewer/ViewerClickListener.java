package cynorel.txtviewer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

/**
 * Start button: starts PanelService and shows a progress dialog until the panel reports that its
 * page is shown (StartDoneHandler).
 */
final class ViewerClickListener implements View.OnClickListener {
	final TextViewerPanelActivity activity;

	ViewerClickListener(TextViewerPanelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.progressDialog == null) {
			activity.progressDialog = ProgressDialog.show(activity, "", activity.getString(R.string.open_panel));
		}
		activity.startService(new Intent(activity, PanelService.class));
	}
}
