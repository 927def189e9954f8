/*
 * Watches digit box 7: one character moves focus to box 8, and more than one is cut to the
 * character inserted at changeStart, the offset that onTextChanged records. Typing "0" after "9"
 * gives "90" with changeStart 1, which is trimmed to "0". That setText reruns this watcher, which
 * then advances focus.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;

final class SetPasswordWatcher7 implements TextWatcher {

    final PasswordSetActivity activity;
    int changeStart;

    SetPasswordWatcher7(PasswordSetActivity paramPasswordSetActivity) {
        this.activity = paramPasswordSetActivity;
        this.changeStart = 0;
    }

    public final void afterTextChanged(Editable paramEditable) {
        int length = this.activity.passwordDigit7.getText().toString().length();
        if (length == 1) {
            this.activity.passwordDigit8.requestFocus();
        } else {
            if (length > 1) {
                this.activity.passwordDigit7.setText(this.activity.passwordDigit7.getText().toString().substring(this.changeStart, 1 + this.changeStart));
            }
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        this.changeStart = paramInt1;
    }
}
