/*
 * Lowers the stored image-move sensitivity by 2, with a floor of 20. It applies the result as the
 * curl speed and moves sbSencitive to match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;

/**
 * sensitivity adjust down arrow click listener
 * 
 */
final class SensitivityDownClickListener implements View.OnClickListener
{
	final MainActivity activity;

	SensitivityDownClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {								
		int nNewSensitive = MainActivity.appUtils.getImageMoveSensitive(activity.getApplicationContext()) - 2;
		// For example, 21 - 2 = 19 is raised to 20.
		if(nNewSensitive < 20)
		{
			nNewSensitive = 20;
		}
		MainActivity.appUtils.setImageMoveSensitive(activity.getApplicationContext(), nNewSensitive);
		activity.curlView.setCurlSpeed(nNewSensitive);
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbSencitive);
		// The bar counts from 20, so sensitivity 24 shows as progress 4.
		sb.setProgress(nNewSensitive - 20);
	}
}
