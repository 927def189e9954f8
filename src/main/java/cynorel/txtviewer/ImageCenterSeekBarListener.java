/*
 * Acts only when a drag ends: it copies the dragged bar's progress onto the sbImageCenter bar and
 * redraws. Progress changes during the drag are ignored.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;

/**
 * image center seek bar listener : syncs the image center seek bar
 * 
 */
final class ImageCenterSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;

	ImageCenterSeekBarListener(MainActivity activity) {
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
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbImageCenter);
		sb.setProgress(seekBar.getProgress());
		// The redraw comes after the copy, so it runs with the new bar position already set.
		activity.updateDisplay();
	}

}
