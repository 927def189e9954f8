/*
 * Lowers the stored image zoom by 0.1, with a floor of 1.0. It then shows the ratio in tvZoom,
 * applies it to the curl view and moves sbZoom.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * display option : zoom out click listener
 * 
 */
final class ZoomOutClickListener implements View.OnClickListener
{

	final MainActivity activity;

	ZoomOutClickListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) 
	{
		// Formatting to one decimal with Locale.US rounds away float drift and makes sure
		// parseFloat sees a '.' separator. For example, 1.0 - 0.1 gives 0.9, which is then raised
		// to 1.0.
		float fZoomRatio = Float.parseFloat(String.format(Locale.US, "%.1f",MainActivity.appUtils.getImageZoom(activity.getApplicationContext())-0.1f));
		if(fZoomRatio < 1.0f)
		{
			fZoomRatio = 1.0f;
		}
		MainActivity.appUtils.setImageZoom(activity.getApplicationContext(), fZoomRatio);
		final TextView tv = (TextView)activity.findViewById(R.id.tvZoom);
		tv.setText(activity.getString(R.string.ratio)+" : "+String.format("%.1f",fZoomRatio)+"x");
		activity.curlView.setZoom(fZoomRatio);
		final SeekBar sb = (SeekBar)activity.findViewById(R.id.sbZoom);
		// The bar counts hundredths above 1.0, so the floor of 1.0 gives progress 0.
		sb.setProgress((int) ((fZoomRatio-1.0f)*100.0f));				
	}

}
