/*
 * Connects the brightness seek bar to its label and to the window. While the bar is dragged, only
 * the tvLCDBrightness label changes. The new value is stored through AppUtils and applied to the
 * window only when the touch ends.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

final class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    BrightnessSeekBarListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * The label shows progress plus one, so progress 0 reads 1 and progress 99 reads 100, the same
     * offset the plus and minus buttons use.
     */
    @Override
    public final void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        ((TextView) this.activity.findViewById(R.id.tvLCDBrightness)).setText(activity.getString(R.string.brightness) + " : " + (arg1 + 1));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar arg0) {
        Log.d("jsptest11", "brightness5 " + arg0.getProgress() + "1");
        // The brightness is saved as progress plus one first, because the next lines read it back
        // from AppUtils.
        AppUtils.setLCDBrightness(this.activity.getApplicationContext(), arg0.getProgress() + 1);
        WindowManager.LayoutParams lp = this.activity.getWindow().getAttributes();
        // The window uses the value read back from AppUtils, divided by 100; for example, a stored
        // 55 gives 0.55f.
        lp.screenBrightness = ((float) AppUtils.getLCDBrightness(this.activity.getApplicationContext())) / 100.0f;
        this.activity.getWindow().setAttributes(lp);
    }
}
