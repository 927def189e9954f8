/*
 * Click handler that ends the PasswordCheckActivity it holds by calling finish, whichever view was
 * clicked.
 */
package cynorel.txtviewer;

import android.view.View;

final class CheckPasswordBackListener implements View.OnClickListener {

    final PasswordCheckActivity activity;

    CheckPasswordBackListener(PasswordCheckActivity paramPasswordCheckActivity) {
        this.activity = paramPasswordCheckActivity;
    }

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
