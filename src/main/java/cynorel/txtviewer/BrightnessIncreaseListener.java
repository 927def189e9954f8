/*
 * Raises the stored LCD brightness by one step, capped at 100, and applies it to the window as a
 * fraction of 100. It then moves the sbLCDBrightness bar, whose progress runs one below the
 * brightness.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessIncreaseListener implements View.OnClickListener {
    final MainActivity activity;

    BrightnessIncreaseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        int nLCDBrightness = AppUtils.getLCDBrightness(this.activity.getApplicationContext()) + 1;
        // Upper clamp: a stored 100 becomes 101 and is brought back to 100, giving
        // screenBrightness 1.0f and progress 99.
        if (nLCDBrightness > 100) {
            nLCDBrightness = 100;
        }
        Log.d("jsptest11", "brightness4 " + nLCDBrightness);
        AppUtils.setLCDBrightness(this.activity.getApplicationContext(), nLCDBrightness);
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        lp.screenBrightness = ((float) nLCDBrightness) / 100.0f;
        this.activity.getWindow().setAttributes(lp);
        ((SeekBar) this.activity.findViewById(R.id.sbLCDBrightness)).setProgress(nLCDBrightness - 1);
    }
}
