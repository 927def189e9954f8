/*
 * Same mutual exclusion as RadioToggleClickListener but stores the opposite value: with the first
 * button checked the second is cleared and 1 is saved; otherwise the second is checked and 0 is
 * saved. The image effect is reapplied in both cases.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.RadioButton;

/**
 * 토글 버튼 반대값 저장 리스너
 */
final class RadioToggleInverseClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    // 첫번째 라디오 버튼
    private final RadioButton firstButton;

    // 두번째 라디오 버튼
    private final RadioButton secondButton;

    RadioToggleInverseClickListener(MainActivity activity, RadioButton firstButton, RadioButton secondButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public final void onClick(View v) {

        AppUtils appUtils = new AppUtils();
        if (firstButton.isChecked()) {
            secondButton.setChecked(false);
            appUtils.setImageBackColorPos(activity.getApplicationContext(), 1);
        } else {
            secondButton.setChecked(true);
            appUtils.setImageBackColorPos(activity.getApplicationContext(), 0);
        }

        activity.applyImageEffect();
    }
}
