/*
 * Dialog button handler that inverts the stored full-screen setting, then redraws two icons from
 * the new value: a checkbox image and a full-screen button image.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.ImageView;

final class FullScreenToggleListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    FullScreenToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppUtils.setFullScreen(activity.getApplicationContext(), !AppUtils.isFullScreen(activity.getApplicationContext()));
        ImageView ivFullScreen = (ImageView) activity.findViewById(R.id.ivFullScreen);
        ImageView ivFullScreen2 = (ImageView) activity.findViewById(R.id.ivFullScreen2);
        // The setting is read back after the write. When full screen is now on, the images are
        // list_checkbox_s and fullscreenoff; otherwise they are list_checkbox_n and fullscreenon.
        if (AppUtils.isFullScreen(activity.getApplicationContext())) {
            ivFullScreen.setImageResource(R.drawable.list_checkbox_s);
            ivFullScreen2.setImageResource(R.drawable.fullscreenoff);
        } else {
            ivFullScreen.setImageResource(R.drawable.list_checkbox_n);
            ivFullScreen2.setImageResource(R.drawable.fullscreenon);
        }
    }
}
