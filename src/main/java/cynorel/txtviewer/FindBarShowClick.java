/*
 * Shows the find bar container with a fade-in animation, hides the main menu, and records that the
 * bar is open in the activity's findBarVisible flag.
 */
package cynorel.txtviewer;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class FindBarShowClick implements View.OnClickListener {
    final MainActivity activity;

    FindBarShowClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout lyToolFindContainer = (LinearLayout) activity.findViewById(R.id.lyToolFindContainer);
        lyToolFindContainer.setVisibility(View.VISIBLE);
        lyToolFindContainer.setAnimation(AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in));
        activity.hideMenu();
        // The flag is set last, after hideMenu has run.
        activity.findBarVisible = true;
    }
}
