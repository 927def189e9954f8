/*
 * Second step of a padding change: in padding mode (settingMode 3) it reapplies line spacing to
 * tvTempText. With layout paging it polls through PaddingLayoutPollTask until
 * PaddingRepaginateHandler repaginates. Otherwise it ends relayout, clears the cache and redraws.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;

final class PaddingDelayHandler extends Handler {

	final PaddingSeekListener outer;

	private Timer timer;

	PaddingDelayHandler(PaddingSeekListener owner) {
		outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (outer.activity.settingMode == 3) {
			TextView tvView = (TextView)outer.activity.findViewById(R.id.tvTempText);
			// Only line spacing (stored gap + 3) is set on tvTempText here; the margins were
			// already stored by PaddingSeekListener.
			tvView.setLineSpacing(MainActivity.appUtils.getLineGap(outer.activity.getApplicationContext()) + 3, 1.0F);
		}
		if (MainActivity.layoutPaging) {
			final Handler newsphandle = new PaddingRepaginateHandler(this);
			if (timer == null) {
				timer = new Timer();
			}
			timer.scheduleAtFixedRate(new PaddingLayoutPollTask(this, newsphandle), 100, 100l);
		}
		else {
			outer.activity.endRelayout();
			outer.activity.pageCache.clear();
			outer.activity.updateDisplay();
		}
	}
};
