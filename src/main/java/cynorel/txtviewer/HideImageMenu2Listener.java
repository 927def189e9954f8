/*
 * Hides the second image menu bar with a push-out animation. 300 ms later ShowImageMenu3Handler
 * brings in the third image bar and sets the image menu index to 2.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideImageMenu2Listener implements View.OnClickListener {

    HideImageMenu2Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenuImage2);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The 300 ms delay keeps the animation of the outgoing bar apart from that of the incoming
        // one.
        Handler handler = new ShowImageMenu3Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
