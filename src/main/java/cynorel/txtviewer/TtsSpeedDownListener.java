/*
 * Click handler that lowers the stored text-to-speech speed by 0.1, rounds it to one decimal,
 * keeps it at 0.5 or above and saves it, then moves the speed seek bar and label to match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

final class TtsSpeedDownListener implements View.OnClickListener
{
	final MainActivity activity;
	TtsSpeedDownListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override 
	public final void onClick(View v)
	{
		float speed = MainActivity.appUtils.getTTSSpeed(activity.getApplicationContext());

		// Round to one decimal; Locale.US keeps the text parseable as a float
		speed = (Float.parseFloat(String.format(Locale.US, "%.1f", speed - 0.1f)));
		
		// From 0.5 the step yields 0.4, which this resets to 0.5.
		if (speed < 0.5f)
		{
			speed = 0.5f;
		}
		
		MainActivity.appUtils.setTTSSpeed(activity.getApplicationContext(), speed);

		// Progress is speed times 100 minus 50, the inverse of TtsSpeedSeekListener's mapping: 1.0
		// gives 50 and 0.5 gives 0.
		int progress = (int)((speed * 100.0f) - 50.0f);
		
		SeekBar sbTTSSpeed = (SeekBar) activity.findViewById(R.id.sbTTSSpeed);
		sbTTSSpeed.setProgress(progress);
		
		TextView tvTTSSpeed = (TextView) activity.findViewById(R.id.tvTTSSpeed);
		tvTTSSpeed.setText(activity.getString(R.string.tts_speed) + " : " + String.format("%.2f", speed) + "x");		
	}
}
