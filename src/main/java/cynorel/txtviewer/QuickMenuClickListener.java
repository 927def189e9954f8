/*
 * Toggles the quick brightness panel lyQuickMenu with a fade and swaps the arrow icon. Opening
 * while system brightness is on is diverted to a Yes/No dialog: Yes hands off to
 * BrightnessConfirmListener, which turns system brightness off and opens the panel, while No
 * leaves everything as it was. Closing never shows the dialog.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 밝기 소형 패널 단축 버튼 리스너
 */
final class QuickMenuClickListener implements View.OnClickListener{

    // MainActivity 참조
    final MainActivity activity;

    QuickMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        AppUtils appUtils = new AppUtils();

        // 패널 열기 전 시스템 밝기 모드 여부 확인
        if (!activity.quickMenuOpen && appUtils.isSystemBrightness(activity.getApplicationContext())) {
            new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.alart)
                    .setMessage(R.string.brightness_option_check_msg)
                    .setPositiveButton(R.string.yes, new BrightnessConfirmListener(this))
                    .setNegativeButton(R.string.no, new BrightnessCancelListener(this))
                    .create()
                    .show();
        } else {
            FrameLayout lyQuickMenu = (FrameLayout)activity.findViewById(R.id.lyQuickMenu);
            ImageView ivQuickMenu = (ImageView)activity.findViewById(R.id.ivQuickMenu);

            // Flip first, then show the new state: fade in with an up arrow when opening, fade out
            // to GONE with a down arrow when closing.
            activity.quickMenuOpen = !activity.quickMenuOpen;
            if (activity.quickMenuOpen) {
                lyQuickMenu.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in));
                lyQuickMenu.setVisibility(View.VISIBLE);
                ivQuickMenu.setBackgroundResource(R.drawable.cicle_arrow_up);
            } else {
                lyQuickMenu.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out));
                lyQuickMenu.setVisibility(View.GONE);
                ivQuickMenu.setBackgroundResource(R.drawable.cicle_arrow_down);
            }
        }
    }
}
