/*
 * Switches one panel to its shown state: the on image and layout become VISIBLE and the off image
 * and layout INVISIBLE. INVISIBLE keeps their space in the layout, so nothing shifts;
 * PanelHideClickListener does the exact reverse on the same four views.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 패널 보이기 버튼 리스너
 */
final class PanelShowClickListener implements View.OnClickListener{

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
    PanelShowClickListener(MainActivity activity, ImageView onImage, ImageView offImage, LinearLayout onLayout, LinearLayout offLayout) {
        this.activity = activity;
        this.onImage = onImage;
        this.offImage = offImage;
        this.onLayout = onLayout;
        this.offLayout = offLayout;
    }

    public final void onClick(View v) {

        onImage.setVisibility(View.VISIBLE);
        offImage.setVisibility(View.INVISIBLE);
        onLayout.setVisibility(View.VISIBLE);
        offLayout.setVisibility(View.INVISIBLE);
    }
}
