/*
 * Steps the color effect level up by one: saves it, moves the sbFilter seek bar to match, then has
 * the activity reapply the effect.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;

/**
 * 가상 화면 이펙트 조절 확대 버튼 리스너
 */
final class EffectIncreaseClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    EffectIncreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        AppUtils appUtils = new AppUtils();

        activity.effectPos++;
        // Cap is 6; from 6 a tap keeps 6, so with the decrease listener's floor of 0 the level
        // stays within 0 to 6.
        if (activity.effectPos > 6) activity.effectPos = 6;
        appUtils.setColorEffectValue(activity.getApplicationContext(), activity.effectPos);

        SeekBar sbFilter = (SeekBar)activity.findViewById(R.id.sbFilter);
        sbFilter.setProgress(activity.effectPos);

        activity.applyImageEffect();
    }
}
