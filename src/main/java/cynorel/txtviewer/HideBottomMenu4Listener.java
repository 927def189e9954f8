/*
 * Hides the fourth bottom menu bar. After 300 ms ShowBottomMenu1Handler brings back the first bar,
 * closing the cycle of bars 1, 2, 3, 4 and then 1 again.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideBottomMenu4Listener implements View.OnClickListener {

    HideBottomMenu4Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenu4);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The delayed message runs on the UI thread that built the handler, which resets the index
        // to 0.
        Handler handler = new ShowBottomMenu1Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
