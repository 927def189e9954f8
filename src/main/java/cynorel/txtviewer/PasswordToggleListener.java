/*
 * Saves whether password use is on each time the switch changes.
 */
package cynorel.txtviewer;

import android.content.Intent;
import android.widget.CompoundButton;

final class PasswordToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    PasswordToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AppUtils.setPasswordUse(activity.getApplicationContext(), true);
            // Turning it on with no password stored (negative getPassword) also opens the setup
            // screen with request code 2; the use flag is saved before that screen returns.
            if (AppUtils.getPassword(activity.getApplicationContext()) < 0) {
                activity.startActivityForResult(new Intent(activity, PasswordSetActivity.class), 2);
                return;
            }
            return;
        }
        AppUtils.setPasswordUse(activity.getApplicationContext(), false);
    }
}
