package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * Starts the panel shortly after the screen opens (after stopping one that was running).
 */
final class ViewerMessageHandler extends Handler {
	final TextViewerPanelActivity activity;

	ViewerMessageHandler(TextViewerPanelActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (!activity.isFinishing()) {
			new ViewerClickListener(activity).onClick(null);
		}
		super.handleMessage(message);
	}
}
