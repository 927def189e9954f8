package cynorel.txtviewer;

import android.view.View;

/**
 * 환경설정 특수 메뉴 위치 1번 선택버튼 리스너
 */
final class ModeOneClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    ModeOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // 입력 상태 저장 후 반영
        AppUtils appUtils = new AppUtils();
        // Stores special menu position 1, then applySpecialMenuPos shows the change right away.
        appUtils.setSpecialMenuPos(activity.getApplicationContext(), 1);
        activity.applySpecialMenuPos();
    }
}
