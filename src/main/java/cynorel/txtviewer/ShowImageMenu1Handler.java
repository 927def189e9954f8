/*
 * Runs 300 ms after the third image menu bar is hidden. It slides the first image bar in and
 * records index 0 in the static imageMenuIndex.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowImageMenu1Handler extends Handler {

    ShowImageMenu1Handler(HideImageMenu3Listener hideImageMenu3Listener) {
        owner = hideImageMenu3Listener;
    }

    final HideImageMenu3Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu1 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenuImage);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu1.setVisibility(View.VISIBLE);
        lybottommenu1.setAnimation(animation);
        // imageMenuIndex is static and holds which of the three image bars, 0 to 2, is showing.
        MainActivity.imageMenuIndex = 0;
    }

}
