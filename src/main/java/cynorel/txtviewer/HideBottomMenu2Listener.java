/*
 * Hides the second bottom menu bar with a push-out animation. 300 ms later ShowBottomMenu3Handler
 * brings in the third bar and sets the menu index to 2.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideBottomMenu2Listener implements View.OnClickListener {

    HideBottomMenu2Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenu2);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The 300 ms delay keeps the animation of the outgoing bar apart from that of the incoming
        // one.
        Handler handler = new ShowBottomMenu3Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
