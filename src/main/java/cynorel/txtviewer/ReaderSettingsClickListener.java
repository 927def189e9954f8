/*
 * A click begins relayout and posts one message 100 ms later to a new TextSettingHandler built
 * around this listener.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;

final class ReaderSettingsClickListener implements View.OnClickListener {

	final MainActivity activity;

	ReaderSettingsClickListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.beginRelayout();
		final Handler textSizeAdjustHandler = new TextSettingHandler(this);
		textSizeAdjustHandler.sendEmptyMessageDelayed(0, 100);
	}

};
