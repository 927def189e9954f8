/*
 * Click handler that ends the PasswordSetActivity it holds by calling finish, whichever view was
 * clicked.
 */
package cynorel.txtviewer;

import android.view.View;

final class SetPasswordBackListener implements View.OnClickListener {

    final PasswordSetActivity activity;

    SetPasswordBackListener(PasswordSetActivity paramPasswordSetActivity) {
        this.activity = paramPasswordSetActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
