/*
 * Drives the line-gap seek bar. Moves in line-gap mode store the gap and update the label. Release
 * begins relayout and hands off to LineGapDelayHandler after 100 ms.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

final class LineGapSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	LineGapSeekListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// The progress is stored as the gap unchanged, e.g. progress 6 shows "6 pt".
		if (activity.settingMode == 1) {
			MainActivity.appUtils.setLineGap(activity.getApplicationContext(), progress);
			((TextView)activity.findViewById(R.id.tvTextSize)).setText(activity.getString(R.string.line_gap)+" : "+(progress)+" pt");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) { }

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		// The endRelayout that matches this call runs in LineGapDelayHandler or
		// LineGapRepaginateHandler.
		activity.beginRelayout();
		final Handler lineSizeDelayHandler = new LineGapDelayHandler(this);
		lineSizeDelayHandler.sendEmptyMessageDelayed(0, 100);
	}

};
