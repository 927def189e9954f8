/*
 * Drives the text-size seek bar. Moves in size mode store minTextSize plus progress and update the
 * label. Release begins relayout and hands off to TextSizeDelayHandler after 100 ms.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 字体大小 拖动条
 */
final class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	TextSizeSeekListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (activity.settingMode == 0) {
			// Progress is an offset from the minimum, e.g. minimum 10 and progress 4 store and
			// show 14 pt.
			MainActivity.appUtils.setTextSize(activity.getApplicationContext(), activity.minTextSize + progress);
			((TextView)activity.findViewById(R.id.tvTextSize)).setText(activity.getString(R.string.text_size)+" : "+(activity.minTextSize + progress)+" pt");
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) { }

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		activity.beginRelayout();
		final Handler textSizeAdjustHandler = new TextSizeDelayHandler(this);
		textSizeAdjustHandler.sendEmptyMessageDelayed(0, 100);
	}

};
