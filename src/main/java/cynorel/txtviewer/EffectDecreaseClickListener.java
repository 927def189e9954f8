/*
 * Steps the color effect level down by one: saves it, moves the sbFilter seek bar to match, then
 * has the activity reapply the effect.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.SeekBar;

/**
 * 가상 화면 이펙트 조절 축소 버튼 리스너
 */
final class EffectDecreaseClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    EffectDecreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        AppUtils appUtils = new AppUtils();

        activity.effectPos--;
        // Floor is 0; a tap at 0 stores and reapplies 0 again, and with the increase listener's
        // cap this keeps the level within 0 to 6.
        if (activity.effectPos < 0) activity.effectPos = 0;

        appUtils.setColorEffectValue(activity.getApplicationContext(), activity.effectPos);

        SeekBar sbFilter = (SeekBar)activity.findViewById(R.id.sbFilter);
        sbFilter.setProgress(activity.effectPos);

        activity.applyImageEffect();
    }
}
