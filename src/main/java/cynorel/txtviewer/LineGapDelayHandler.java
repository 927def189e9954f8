/*
 * Second step of a line-gap change: in line-gap mode (settingMode 1) it reapplies spacing to
 * tvTempText. With layout paging it polls until the text has a layout, and
 * LineGapRepaginateHandler then repaginates. Otherwise it ends relayout, clears the page cache and
 * redraws at once.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;

final class LineGapDelayHandler extends Handler {

	final LineGapSeekListener outer;

	private Timer timer;

	LineGapDelayHandler(LineGapSeekListener owner) {
		outer = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (outer.activity.settingMode == 1) {
			TextView tvView = (TextView)outer.activity.findViewById(R.id.tvTempText);
			// The extra spacing is the stored gap plus 3 with multiplier 1.0, e.g. a gap of 5
			// gives 8 extra units per line.
			tvView.setLineSpacing(MainActivity.appUtils.getLineGap(outer.activity.getApplicationContext()) + 3, 1.0F);
		}
		if (MainActivity.layoutPaging) {
			final Handler newsphandle = new LineGapRepaginateHandler(this);
			if (timer == null) timer = new Timer();
			timer.scheduleAtFixedRate(new LineGapLayoutPollTask(this, newsphandle), 100, 100l);
		}
		else {
			outer.activity.endRelayout();
			outer.activity.pageCache.clear();
			outer.activity.updateDisplay();
		}
	}
};
