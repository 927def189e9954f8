/*
 * Switches one panel to its hidden state: the on image and layout become INVISIBLE and the off
 * image and layout VISIBLE. INVISIBLE keeps their space in the layout, so surrounding views do not
 * shift; PanelShowClickListener does the exact reverse on the same four views.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 패널 숨기기 버튼 리스너
 */
final class PanelHideClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    // 뷰 참조
    private final ImageView onImage;
    private final ImageView offImage;
    private final LinearLayout onLayout;
    private final LinearLayout offLayout;

    /**
     * The four views are fixed at construction, so each instance controls one panel's pair of
     * states.
     */
    PanelHideClickListener(MainActivity activity, ImageView onImage, ImageView offImage, LinearLayout onLayout, LinearLayout offLayout) {
        this.activity = activity;
        this.onImage = onImage;
        this.offImage = offImage;
        this.onLayout = onLayout;
        this.offLayout = offLayout;
    }

    public final void onClick(View v) {

        onImage.setVisibility(View.INVISIBLE);
        offImage.setVisibility(View.VISIBLE);
        onLayout.setVisibility(View.INVISIBLE);
        offLayout.setVisibility(View.VISIBLE);
    }
}
