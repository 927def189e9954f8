/*
 * Runs 300 ms after the second bottom menu bar is hidden. It slides the third bar in with a
 * push-in animation and records index 2.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class ShowBottomMenu3Handler extends Handler {

    ShowBottomMenu3Handler(HideBottomMenu2Listener hideBottomMenu2Listener) {
        owner = hideBottomMenu2Listener;
    }

    final HideBottomMenu2Listener owner;
    public final void handleMessage(Message message) {
        LinearLayout lybottommenu3 = (LinearLayout) owner.activity.findViewById(R.id.lyBottomMenu3);
        Animation animation = AnimationUtils.loadAnimation(owner.activity.getApplicationContext(), R.anim.push_bottom_in);
        lybottommenu3.setVisibility(View.VISIBLE);
        lybottommenu3.setAnimation(animation);
        // The static index tracks which of the four text menu bars, 0 to 3, is showing now.
        MainActivity.bottomMenuIndex = 2;
    }

}
