/*
 * Runs 300 ms after the first image menu bar is hidden. It slides the second image bar in with a
 * push-in animation and records index 1.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowImageMenu2Handler extends Handler {

    ShowImageMenu2Handler(HideImageMenu1Listener hideImageMenu1Listener) {
        owner = hideImageMenu1Listener;
    }

    final HideImageMenu1Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu2 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenuImage2);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu2.setVisibility(View.VISIBLE);
        lybottommenu2.setAnimation(animation);
        // The static index tracks which of the three image bars, 0 to 2, is showing now.
        MainActivity.imageMenuIndex = 1;
    }

}
