/*
 * Starts PlayTextActivity with request code 5 when text is loaded, and does nothing otherwise.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;

final class PlayTextClick implements View.OnClickListener {
    final MainActivity activity;

    PlayTextClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.text != null && MainActivity.text.length() > 0) {
            // A currentPosition of -1 is reset to 0 first, so the started activity sees position
            // 0.
            if (MainActivity.currentPosition == -1) {
                MainActivity.currentPosition = 0;
            }
            activity.startActivityForResult(new Intent(activity, PlayTextActivity.class), 5);
        }
    }
}
