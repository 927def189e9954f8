package cynorel.txtviewer;

import android.view.View;

/**
 * 환경설정 특수 메뉴 위치 0번 선택버튼 리스너
 */
final class ModeZeroClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    ModeZeroClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // 입력 상태 저장 후 반영
        AppUtils appUtils = new AppUtils();
        // Stores special menu position 0, then applySpecialMenuPos shows the change right away.
        appUtils.setSpecialMenuPos(activity.getApplicationContext(), 0);
        activity.applySpecialMenuPos();
    }
}
