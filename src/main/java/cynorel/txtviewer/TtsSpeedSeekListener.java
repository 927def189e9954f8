/*
 * Seek bar listener that maps progress to a text-to-speech speed of (progress + 50) / 100, so 0 is
 * 0.5x and 50 is 1.0x. It saves the speed and updates the speed label on each change. Releasing
 * the bar while speech plays only shows the speed_set_from_next_page toast.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

final class TtsSpeedSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final MainActivity activity;
	TtsSpeedSeekListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * fromUser is not checked, so setProgress calls that change the value, such as
	 * TtsSpeedDownListener's, also pass through here and save the speed again with two-decimal
	 * rounding.
	 */
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Round to two decimals; Locale.US keeps the text parseable as a float
		float speed = (Float.parseFloat(String.format(Locale.US, "%.2f", (progress + 50.0f) / 100.0f)));

		MainActivity.appUtils.setTTSSpeed(activity.getApplicationContext(), speed);

		TextView tvMsg = (TextView) activity.findViewById(R.id.tvTTSSpeed);
		tvMsg.setText(activity.getString(R.string.tts_speed) + " : " + String.format("%.2f", speed) + "x");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		if (MainActivity.ttsPlaying == true)
		{
			activity.toast.setText(R.string.speed_set_from_next_page);
			activity.toast.show();
		}
	}
}
