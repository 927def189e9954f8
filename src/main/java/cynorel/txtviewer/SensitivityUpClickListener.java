/*
 * Raises the stored image-move sensitivity by 2, with a ceiling of 39. It applies the result as
 * the curl speed and moves sbSencitive to match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;

/**
 * sensitive level up click listener
 * 
 */
final class SensitivityUpClickListener implements View.OnClickListener
{
	final MainActivity activity;

	SensitivityUpClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {								
		int nNewSensitive = MainActivity.appUtils.getImageMoveSensitive(activity.getApplicationContext()) + 2;
		// For example, 38 + 2 = 40 is lowered to 39.
		if(nNewSensitive > 39)
		{
			nNewSensitive = 39;
		}
		MainActivity.appUtils.setImageMoveSensitive(activity.getApplicationContext(), nNewSensitive);
		activity.curlView.setCurlSpeed(nNewSensitive);
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbSencitive);
		// The bar counts from 20, so sensitivity 39 shows as progress 19.
		sb.setProgress(nNewSensitive - 20);
	}
}
