/*
 * A click begins relayout and posts one message 100 ms later to a new TextSizeAdjustHandler. That
 * handler changes the current mode's setting, then ends relayout and redraws.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;

/**
 * 当前设置项减一
 */
final class TextSizeResetClickListener implements View.OnClickListener {

	final MainActivity activity;

	TextSizeResetClickListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.beginRelayout();
		final Handler textSizeAdjustHandler = new TextSizeAdjustHandler(this);
		textSizeAdjustHandler.sendEmptyMessageDelayed(0, 100);
	}

};
