/*
 * Keeps two radio buttons mutually exclusive and stores the choice as the image background color
 * position, then reapplies the image effect. With the first button checked the second is cleared
 * and 0 is saved; otherwise the second is checked and 1 is saved.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.RadioButton;

/**
 * 토글 버튼 리스너
 */
final class RadioToggleClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    // 첫번째 라디오 버튼
    private final RadioButton firstButton;

    // 두번째 라디오 버튼
    private final RadioButton secondButton;

    RadioToggleClickListener(MainActivity activity, RadioButton firstButton, RadioButton secondButton) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    public final void onClick(View v) {

        AppUtils appUtils = new AppUtils();
        // Only the first button is read; if neither is checked, the second gets checked and 1 is
        // saved.
        if (firstButton.isChecked()) {
            secondButton.setChecked(false);
            appUtils.setImageBackColorPos(activity.getApplicationContext(), 0);
        } else {
            secondButton.setChecked(true);
            appUtils.setImageBackColorPos(activity.getApplicationContext(), 1);
        }

        activity.applyImageEffect();
    }
}
