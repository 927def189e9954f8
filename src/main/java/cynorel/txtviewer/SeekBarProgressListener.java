/*
 * Seek-bar listener that saves the bar's progress as the background alpha and reapplies display
 * options once the touch ends.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;

final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;
	SeekBarProgressListener(MainActivity activity) { this.activity = activity; }
	
	/**
	 * Intermediate progress is ignored, so dragging writes the setting only once, when tracking
	 * stops.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
        AppUtils.setBackgroundAlpha(activity.getApplicationContext(), seekBar.getProgress());
        activity.applyDisplayOptions();
	}
}
