/*
 * Handles the Yes button of the dialog QuickMenuClickListener shows when the quick brightness
 * panel is about to open while system brightness is on. It turns the system brightness setting
 * off, unticks the chSystemBrightness checkbox, then opens the panel with the same fade-in and
 * up-arrow icon the owner uses.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 밝기 모드 선택 경고창 확인 리스너
 */
final class BrightnessConfirmListener implements DialogInterface.OnClickListener{

    // QuickMenuClickListener 참조
    final QuickMenuClickListener owner;

    BrightnessConfirmListener(QuickMenuClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {

        AppUtils appUtils = new AppUtils();

        // 시스템 밝기 설정 해제
        appUtils.setSystemBrightness(owner.activity.getApplicationContext(), false);
        ((CheckBox)owner.activity.findViewById(R.id.chSystemBrightness)).setChecked(false);

        FrameLayout lyQuickMenu = (FrameLayout)owner.activity.findViewById(R.id.lyQuickMenu);
        ImageView ivQuickMenu = (ImageView)owner.activity.findViewById(R.id.ivQuickMenu);

        // The flag is set to true just before the check, so the first branch runs and the panel
        // opens; the next tap on the quick menu button closes it through the owner's toggle.
        owner.activity.quickMenuOpen = true;
        if (owner.activity.quickMenuOpen) {
            lyQuickMenu.setAnimation(AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.fade_in));
            lyQuickMenu.setVisibility(View.VISIBLE);
            ivQuickMenu.setBackgroundResource(R.drawable.cicle_arrow_up);
        } else {
            lyQuickMenu.setAnimation(AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.fade_out));
            lyQuickMenu.setVisibility(View.GONE);
            ivQuickMenu.setBackgroundResource(R.drawable.cicle_arrow_down);
        }
    }
}
