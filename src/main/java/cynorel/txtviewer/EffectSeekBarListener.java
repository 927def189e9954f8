/*
 * Tracks the effect seek bar: each progress change only updates the activity's effectPos, while
 * saving the value and reapplying the effect wait until the finger is lifted.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.widget.SeekBar;

/**
 * 가상 화면 이펙트 조절 시크바 리스너
 */
final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener{

    // MainActivity 참조
    final MainActivity activity;

    EffectSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Also fires when the increase and decrease buttons call setProgress, where effectPos
        // already holds the same value.
        activity.effectPos = progress;

        // 디버그 로그 표시
        Log.d("jsptest", "effect pos = " + activity.effectPos);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        AppUtils appUtils = new AppUtils();
        appUtils.setColorEffectValue(activity.getApplicationContext(), activity.effectPos);

        activity.applyImageEffect();
    }
}
