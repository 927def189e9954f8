/*
 * Opens the password setup screen with request code 2 when getPassword returns a negative value,
 * meaning no password is stored. Otherwise it opens the change screen with request code 3.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.view.View;

final class PasswordClick implements View.OnClickListener {
    final MainActivity activity;

    PasswordClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.getPassword(activity.getApplicationContext()) < 0) {
            activity.startActivityForResult(new Intent(activity, PasswordSetActivity.class), 2);
        } else {
            activity.startActivityForResult(new Intent(activity, PasswordChangeActivity.class), 3);
        }
    }
}
