/*
 * Runs 300 ms after the third bottom menu bar is hidden. It slides the fourth bar in with a
 * push-in animation and records index 3.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowBottomMenu4Handler extends Handler {

    ShowBottomMenu4Handler(HideBottomMenu3Listener hideBottomMenu3Listener) {
        owner = hideBottomMenu3Listener;
    }

    final HideBottomMenu3Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu4 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenu4);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu4.setVisibility(View.VISIBLE);
        lybottommenu4.setAnimation(animation);
        // Index 3 is the last bar; hiding it starts the cycle again at 0.
        MainActivity.bottomMenuIndex = 3;
    }

}
