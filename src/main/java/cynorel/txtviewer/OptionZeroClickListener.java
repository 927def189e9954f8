package cynorel.txtviewer;

import android.view.View;

/**
 * 독서 방식 0번 선택 리스너
 */
final class OptionZeroClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    OptionZeroClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // 입력 상태 저장
        AppUtils appUtils = new AppUtils();
        // Stores reading way 0 first, then applyReadingWay updates the screen.
        appUtils.setReadingWay(activity.getApplicationContext(), 0);

        activity.applyReadingWay();
    }
}
