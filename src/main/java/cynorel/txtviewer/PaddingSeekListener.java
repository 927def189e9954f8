/*
 * Drives the padding seek bar. Moves in padding mode store one value as both left and right margin
 * and update the label. Release begins relayout and hands off to PaddingDelayHandler after 100 ms.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

final class PaddingSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	PaddingSeekListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (activity.settingMode == 3) {
			// Both margins get the same progress, so padding stays symmetric, e.g. progress 12
			// sets 12 on each side.
			MainActivity.appUtils.setLeftMargin(activity.getApplicationContext(), progress);
			MainActivity.appUtils.setRightMargin(activity.getApplicationContext(), progress);
			((TextView)activity.findViewById(R.id.tvTextSize)).setText(activity.getString(R.string.padding)+" : "+(progress)+" pt");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) { }

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		activity.beginRelayout();
		final Handler paddingDelayHandler = new PaddingDelayHandler(this);
		paddingDelayHandler.sendEmptyMessageDelayed(0, 100);
	}

};
