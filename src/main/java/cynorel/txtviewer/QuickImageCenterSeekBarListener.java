package cynorel.txtviewer;

import android.widget.SeekBar;

/**
 * image center seek bar listener : stores the position and syncs the quick image center seek bar
 * 
 */
final class QuickImageCenterSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;

	QuickImageCenterSeekBarListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		
	}

	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}

	public final void onStopTrackingTouch(SeekBar seekBar) 
	{
		// Acts only when the drag ends, not on each change, so the display redraws once per drag.
		MainActivity.quickImageCenter = seekBar.getProgress();
		// Copies the value onto sbQuickImageCenter, keeping that bar in step with the dragged one.
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbQuickImageCenter);
		sb.setProgress(seekBar.getProgress());		
		activity.updateDisplay();
	}

}
