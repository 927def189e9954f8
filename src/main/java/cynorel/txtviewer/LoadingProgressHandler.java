/*
 * Shows the loading progress layout whenever any message arrives; the message content is ignored,
 * and nothing here hides the layout again.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

/** 로딩 프로그레스 */
final class LoadingProgressHandler extends Handler {

	final MainActivity activity;
	
	LoadingProgressHandler(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		LinearLayout lyProgress;
		lyProgress = (LinearLayout)activity.findViewById(R.id.lyLoadingProgress);
		lyProgress.setVisibility(View.VISIBLE);
	}
}
