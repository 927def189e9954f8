/*
 * Raises the saved TTS speed by 0.1, capped at 2.0, then updates the speed seek bar and label to
 * match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

final class TtsSpeedIncreaseListener implements View.OnClickListener {
	final MainActivity activity;
	
    TtsSpeedIncreaseListener(MainActivity activity) { this.activity = activity; }
    @Override public final void onClick(View v) 
    {
        float speed = AppUtils.getTTSSpeed(activity.getApplicationContext());
        speed = speed + 0.1f;
        // The one-decimal round trip trims float error; Locale.US keeps a period as the separator
        // so parseFloat accepts it.
        float newval = Float.parseFloat(String.format(Locale.US, "%.1f", speed));
        // At the cap, further clicks keep saving 2.0.
        if(newval > 2.0f) newval = 2.0f;
        AppUtils.setTTSSpeed(activity.getApplicationContext(), newval); 
                
        // SeekBar 에 Progress 값 설정.
        SeekBar skSpeed = (SeekBar)activity.findViewById(R.id.sbTTSSpeed);
        // Progress is speed * 100 - 50, so 2.0x gives 150 and 1.0x gives 50.
        skSpeed.setProgress((int) (newval * 100 - 50));

        TextView tvText = (TextView)activity.findViewById(R.id.tvTTSSpeed); 
        String szNew = activity.getString(R.string.tts_speed) + " : " + 
                       String.format("%.2f", newval) + "x";
        tvText.setText(szNew);  
    }
}
