/*
 * Runs 300 ms after the second image menu bar is hidden. It slides the third image bar in with a
 * push-in animation and records index 2.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowImageMenu3Handler extends Handler {

    ShowImageMenu3Handler(HideImageMenu2Listener hideImageMenu2Listener) {
        owner = hideImageMenu2Listener;
    }

    final HideImageMenu2Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu3 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenuImage3);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu3.setVisibility(View.VISIBLE);
        lybottommenu3.setAnimation(animation);
        // Index 2 is the last image bar; hiding it brings the cycle back to 0.
        MainActivity.imageMenuIndex = 2;
    }

}
