/*
 * On a key-down of the delete key (keycode 67) in a digit box that is already empty, clears the
 * box before it and moves focus there, so backspace walks back across the boxes. It returns false,
 * which leaves the key event to normal handling.
 */
package cynorel.txtviewer;

import android.view.KeyEvent;
import android.view.View;

final class ChangePasswordKeyListener implements View.OnKeyListener {

    final PasswordChangeActivity activity;
    private final int index;

    ChangePasswordKeyListener(PasswordChangeActivity paramPasswordChangeActivity, int paramInt) {
        this.activity = paramPasswordChangeActivity;
        this.index = paramInt;
    }

    public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
        if ((paramKeyEvent.getAction() == 0) && (paramInt == 67) &&
                (this.activity.editFields[this.index].getText().toString().length() == 0)) {
            this.activity.editFields[(-1 + this.index)].setText("");
            this.activity.editFields[(-1 + this.index)].requestFocus();
        }
        return false;
    }
}
