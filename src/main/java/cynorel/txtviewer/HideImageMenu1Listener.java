/*
 * Hides the first image menu bar with a push-out animation. 300 ms later ShowImageMenu2Handler
 * brings in the second image bar and sets the image menu index to 1.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideImageMenu1Listener implements View.OnClickListener {

    HideImageMenu1Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenuImage);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The handler is built on the UI thread, so its delayed message runs there as well.
        Handler handler = new ShowImageMenu2Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
