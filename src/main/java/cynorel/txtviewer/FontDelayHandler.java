/*
 * Second step of a font change: in font mode (settingMode 2) it applies the font, then polls
 * tvTempText every 100 ms through FontLayoutPollTask until FontRefreshHandler can finish.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

final class FontDelayHandler extends Handler {

	final FontSeekListener outer;

	private Timer timer;

	FontDelayHandler(FontSeekListener owner) { outer = owner; }

	@Override
	public final void handleMessage(Message msg) {
		if (outer.activity.settingMode == 2) {
			outer.activity.applyFont();
		}

		final Handler newsphandle = new FontRefreshHandler(this);
		if (timer == null) timer = new Timer();
		timer.scheduleAtFixedRate(new FontLayoutPollTask(this, newsphandle), 100, 100l);
	}
};
