/*
 * On a key-down of the delete key (keycode 67) while digit box 7 is empty, clears box 6 and moves
 * focus to it. Returning false lets the event continue to normal handling.
 */
package cynorel.txtviewer;

import android.view.KeyEvent;
import android.view.View;

final class SetPasswordKeyListener7 implements View.OnKeyListener {

    final PasswordSetActivity activity;

    SetPasswordKeyListener7(PasswordSetActivity paramPasswordSetActivity) {
        this.activity = paramPasswordSetActivity;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 67) &&
                (this.activity.passwordDigit7.getText().toString().length() == 0)) {
            this.activity.passwordDigit6.setText("");
            this.activity.passwordDigit6.requestFocus();
        }
        return false;
    }
}
