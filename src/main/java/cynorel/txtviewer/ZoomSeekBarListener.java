/*
 * Maps each sbZoom progress change to a zoom ratio, stores it, shows it in tvZoom and applies it
 * to the curl view. The touch start and stop hooks do nothing.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * display option : zoom seek bar listener 
 * 
 */
final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener 
{
	final MainActivity activity;

	ZoomSeekBarListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		// Progress is hundredths above 1.0, rounded to one decimal, so progress 37 gives 1.37 and
		// is stored as 1.4.
		final float fZoomRatio = Float.parseFloat(String.format(Locale.US, "%.1f",progress/100.0f+1.0f));
		MainActivity.appUtils.setImageZoom(activity.getApplicationContext(), fZoomRatio);
		final TextView tv = (TextView)activity.findViewById(R.id.tvZoom);
		tv.setText(activity.getString(R.string.ratio)+" : "+String.format("%.1f",fZoomRatio)+"x");
		activity.curlView.setZoom(fZoomRatio);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) 
	{
		
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {				
	}

}
