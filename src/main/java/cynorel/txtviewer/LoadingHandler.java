/*
 * Handler that hides the lyLoadingProgress layout of the given MainActivity on every message it
 * receives, whatever the message holds.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

final class LoadingHandler extends Handler
{
	final MainActivity activity;
	LoadingHandler(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		LinearLayout lyLoadingProgress = (LinearLayout) activity
				.findViewById(R.id.lyLoadingProgress);
		lyLoadingProgress.setVisibility(View.GONE);
	}
}
