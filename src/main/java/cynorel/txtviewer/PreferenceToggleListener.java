/*
 * Saves the zoom-on-long-tap option each time its checkbox changes; only the stored value is
 * updated here, and nothing is reapplied to the current screen.
 */
package cynorel.txtviewer;

import android.widget.CompoundButton;

/**
 * 환경설정 확대 옵션 체크 리스너
 */
final class PreferenceToggleListener implements CompoundButton.OnCheckedChangeListener{

    // MainActivity 참조
    final MainActivity activity;

    PreferenceToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // 입력 상태 저장
        AppUtils appUtils = new AppUtils();
        appUtils.setUseLongTapToZoom(activity.getApplicationContext(), isChecked);
    }
}
