/*
 * Closes the find toolbar with a fade-out and marks it as hidden on the activity. It then forces
 * the current page to be drawn again.
 */
package cynorel.txtviewer;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

final class HideFindToolbarListener implements View.OnClickListener {

    HideFindToolbarListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View btn) {
        LinearLayout containerFindToolbar =
                (LinearLayout) activity.findViewById(R.id.lyToolFindContainer);
        containerFindToolbar.setVisibility(View.GONE);
        containerFindToolbar.setAnimation(AnimationUtils.loadAnimation(
                activity.getApplicationContext(), R.anim.fade_out));
        // findBarVisible is shared activity state, and it is cleared here before the page is
        // redrawn.
        activity.findBarVisible = false;
        // The page is drawn again without the marks of the found word.
        activity.pageCache.clear();
        activity.curlView.refresh();
    }
}
