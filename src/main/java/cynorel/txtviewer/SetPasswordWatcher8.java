/*
 * Watches digit box 8. One digit there asks the activity whether the entry is confirmed. If it is,
 * the PIN from boxes 1 to 4 is saved, a done toast shows and the activity finishes with result -1
 * (RESULT_OK); if not, an incorrect-PIN toast shows. Longer text is cut to the character at
 * changeStart, and that setText reruns the check.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;

final class SetPasswordWatcher8 implements TextWatcher {


    final PasswordSetActivity activity;
    int changeStart;

    SetPasswordWatcher8(PasswordSetActivity paramPasswordSetActivity) {
        this.activity = paramPasswordSetActivity;
        this.changeStart = 0;
    }

    public final void afterTextChanged(Editable paramEditable) {
        int length = this.activity.passwordDigit8.getText().toString().length();
        if (length == 1) {
            if (this.activity.isPasswordConfirmed()) {
                // Boxes 1 to 4 combine with weights 1000, 100, 10 and 1, so 2, 5, 0, 8 is stored
                // as 2508. The value is an int, so 0, 5, 0, 8 stores 508.
                AppUtils.setPassword(this.activity.getApplicationContext(), Integer.parseInt(this.activity.passwordDigit1.getText().toString()) * 1000 + Integer.parseInt(this.activity.passwordDigit2.getText().toString()) * 100 + Integer.parseInt(this.activity.passwordDigit3.getText().toString()) * 10 + Integer.parseInt(this.activity.passwordDigit4.getText().toString()));
                this.activity.toast.setText(R.string.password_set_done);
                this.activity.toast.show();
                // The result is set before finish, so the caller sees it when this screen closes.
                this.activity.setResult(-1);
                this.activity.finish();
            } else {
                this.activity.toast.setText(R.string.password_incorrect);
                this.activity.toast.show();
            }
        } else {
            if (length > 1) {
                this.activity.passwordDigit8.setText(this.activity.passwordDigit8.getText().toString().substring(this.changeStart, 1 + this.changeStart));
            }
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        this.changeStart = paramInt1;
    }
}
