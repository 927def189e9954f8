/*
 * Runs 300 ms after the first bottom menu bar is hidden. It slides the second bar in with a
 * push-in animation and records index 1.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowBottomMenu2Handler extends Handler {

    ShowBottomMenu2Handler(HideBottomMenu1Listener hideBottomMenu1Listener) {
        owner = hideBottomMenu1Listener;
    }

    final HideBottomMenu1Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu2 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenu2);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu2.setVisibility(View.VISIBLE);
        lybottommenu2.setAnimation(animation);
        // The static index tracks which of the four text menu bars, 0 to 3, is showing now.
        MainActivity.bottomMenuIndex = 1;
    }

}
