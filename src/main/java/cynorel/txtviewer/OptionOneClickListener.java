package cynorel.txtviewer;

import android.view.View;

/**
 * 독서 방식 1번 선택 리스너
 */
final class OptionOneClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    OptionOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        // 입력 상태 저장
        AppUtils appUtils = new AppUtils();
        // Stores reading way 1 first, then applyReadingWay updates the screen.
        appUtils.setReadingWay(activity.getApplicationContext(), 1);

        activity.applyReadingWay();
    }
}
