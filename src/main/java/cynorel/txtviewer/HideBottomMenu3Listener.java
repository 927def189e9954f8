/*
 * Hides the third bottom menu bar with a push-out animation. 300 ms later ShowBottomMenu4Handler
 * brings in the fourth bar and sets the menu index to 3.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideBottomMenu3Listener implements View.OnClickListener {

    HideBottomMenu3Listener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View v) {
        LinearLayout bottomMenuLayout = (LinearLayout) activity.findViewById(R.id.lyBottomMenu3);
        Animation pushBottomOut = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.push_bottom_out);
        bottomMenuLayout.setVisibility(View.GONE);
        bottomMenuLayout.setAnimation(pushBottomOut);

        // The handler is built on the UI thread, and the 300 ms delay spaces the two bar
        // animations apart.
        Handler handler = new ShowBottomMenu4Handler(this);
        handler.sendEmptyMessageDelayed(0, 300);
    }

}
