/*
 * Turns every progress change, whether from the user or from setProgress in code, into a
 * sensitivity that is stored and applied to the curl view at once. The touch start and stop hooks
 * do nothing.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;

/**
 * seek bar listener : sensitivity adjust
 * 
 */
final class SensitivitySeekBarListener implements SeekBar.OnSeekBarChangeListener 
{
	final MainActivity activity;

	SensitivitySeekBarListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{								
		// Progress is offset by 20, so progress 0 means sensitivity 20 and progress 5 means 25.
		final int nNewSensitive = progress + 20;
		MainActivity.appUtils.setImageMoveSensitive(activity.getApplicationContext(), nNewSensitive);
		activity.curlView.setCurlSpeed(nNewSensitive);
	}

	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {				
	}

}
