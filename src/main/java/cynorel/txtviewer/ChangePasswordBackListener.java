/*
 * Click handler that ends the PasswordChangeActivity it was built with by calling finish,
 * whichever view was clicked.
 */
package cynorel.txtviewer;

import android.view.View;

final class ChangePasswordBackListener implements View.OnClickListener {

    final PasswordChangeActivity activity;

    ChangePasswordBackListener(PasswordChangeActivity paramPasswordChangeActivity) {
        this.activity = paramPasswordChangeActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.finish();
    }
}
