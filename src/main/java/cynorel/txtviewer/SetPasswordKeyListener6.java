/*
 * On a key-down of the delete key (keycode 67) while digit box 6 is empty, clears box 5 and moves
 * focus to it. Returning false lets the event continue to normal handling.
 */
package cynorel.txtviewer;

import android.view.KeyEvent;
import android.view.View;

final class SetPasswordKeyListener6 implements View.OnKeyListener {

    final PasswordSetActivity activity;

    SetPasswordKeyListener6(PasswordSetActivity paramPasswordSetActivity) {
        this.activity = paramPasswordSetActivity;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 67) &&
                (this.activity.passwordDigit6.getText().toString().length() == 0)) {
            this.activity.passwordDigit5.setText("");
            this.activity.passwordDigit5.requestFocus();
        }
        return false;
    }
}
