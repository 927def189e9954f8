/*
 * Flips the stored line-feed arrangement setting on each click, then brings the toolbar icon and
 * the checkbox in line with the new value.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

final class ArrangeModeToggle implements View.OnClickListener {
    final MainActivity activity;

    ArrangeModeToggle(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ImageView ivArrangeMode = (ImageView) activity.findViewById(R.id.ivArrangeMode);
        CheckBox cbArrangeLineFeed = (CheckBox) activity.findViewById(R.id.cbArrangeLineFeed);
        // The icon follows the value just written: arrangenor after the setting is turned off,
        // arrangeset after it is turned on.
        if (AppUtils.isArrangeLineFeed(activity.getApplicationContext())) {
            AppUtils.setArrangeLineFeed(activity.getApplicationContext(), false);
            ivArrangeMode.setBackgroundResource(R.drawable.arrangenor);
        } else {
            AppUtils.setArrangeLineFeed(activity.getApplicationContext(), true);
            ivArrangeMode.setBackgroundResource(R.drawable.arrangeset);
        }
        // The checkbox reads the setting back after the write, so it shows the value just stored.
        cbArrangeLineFeed.setChecked(AppUtils.isArrangeLineFeed(activity.getApplicationContext()));
    }
}
