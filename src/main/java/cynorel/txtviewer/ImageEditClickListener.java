/*
 * Sets ImageEditActivity's color index to 1, whatever it was, and has the activity refresh its
 * color selection display.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * 그리기 컬러 선택 버튼 리스너
 */
final class ImageEditClickListener implements View.OnClickListener{

    // ImageEditActivity 참조
    final ImageEditActivity activity;

    ImageEditClickListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.colorIndex = 1;
        activity.updateColorSelection();
    }
}
