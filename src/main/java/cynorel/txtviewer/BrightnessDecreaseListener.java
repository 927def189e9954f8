/*
 * Lowers the stored LCD brightness by one step, keeping it at 1 or more, and applies it to the
 * window as a fraction of 100. It then moves the sbLCDBrightness bar, whose progress runs one
 * below the brightness.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

final class BrightnessDecreaseListener implements View.OnClickListener {
    final MainActivity activity;

    BrightnessDecreaseListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        int nLCDBrightness = AppUtils.getLCDBrightness(this.activity.getApplicationContext()) - 1;
        // Lower clamp: a stored 1 becomes 0 and is raised back to 1, so the window never gets 0.0.
        if (nLCDBrightness <= 0) {
            nLCDBrightness = 1;
        }
        Log.d("jsptest11", "brightness3 " + nLCDBrightness);
        AppUtils.setLCDBrightness(this.activity.getApplicationContext(), nLCDBrightness);
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        // For example, brightness 40 gives screenBrightness 0.40f and seek bar progress 39.
        lp.screenBrightness = ((float) nLCDBrightness) / 100.0f;
        this.activity.getWindow().setAttributes(lp);
        ((SeekBar) this.activity.findViewById(R.id.sbLCDBrightness)).setProgress(nLCDBrightness - 1);
    }
}
