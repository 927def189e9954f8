/*
 * Hides the first bottom menu bar with a push-out animation. 300 ms later ShowBottomMenu2Handler
 * brings in the second bar, so each tap steps the text menus along one bar.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideBottomMenu1Listener implements View.OnClickListener {

    HideBottomMenu1Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenu1);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The handler is built on the calling UI thread, so its delayed message also runs on that
        // thread.
        Handler handler = new ShowBottomMenu2Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
