/*
 * Second step of a text-size change: in size mode (settingMode 0) it sets tvTempText's size from
 * the stored value. With layout paging it polls until TextSizeRepaginateHandler repaginates.
 * Otherwise it ends relayout, clears the cache and redraws at once.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;

final class TextSizeDelayHandler extends Handler {

	final TextSizeSeekListener outer;
	private Timer timer;
	
	TextSizeDelayHandler(TextSizeSeekListener owner) { outer = owner; }
		
	@Override
	public final void handleMessage(Message msg) {
		if (outer.activity.settingMode == 0) {
			TextView tvView = (TextView)outer.activity.findViewById(R.id.tvTempText);
			// Uses the same 1.6 scale cap as TextSizeAdjustHandler; e.g. stored 14 and scale 1.2
			// gives 16.8.
			tvView.setTextSize(MainActivity.appUtils.getTextSize(outer.activity.getApplicationContext()) * (outer.activity.scale >= 1.6F ? 1.6F : outer.activity.scale));
		}
		if (MainActivity.layoutPaging) {
			final Handler newsphandle = new TextSizeRepaginateHandler(this);
			if (timer == null) timer = new Timer();
			timer.scheduleAtFixedRate(new TextSizeLayoutPollTask(this, newsphandle), 100, 100l);
		}
		else {
			outer.activity.endRelayout();
			outer.activity.pageCache.clear();
			outer.activity.updateDisplay();
		}
	}
};
