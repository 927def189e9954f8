/*
 * Runs on the Timer thread every 100 ms. Once tvTempText has a Layout it posts one message to
 * TextSizeRepaginateHandler and cancels itself.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.TextView;

import java.util.TimerTask;

final class TextSizeLayoutPollTask extends TimerTask {

	final TextSizeDelayHandler outer;

	TextSizeLayoutPollTask(TextSizeDelayHandler owner, Handler handlerParam) {
		outer = owner;
		mHandler = handlerParam;
	}

	private final Handler mHandler;

	@Override
	public final void run() {
		TextView tvView = (TextView)outer.outer.activity.findViewById(R.id.tvTempText);
		if (tvView.getLayout() != null) {
			mHandler.sendEmptyMessage(0);
			cancel();
		}
	}
};
