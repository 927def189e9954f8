/*
 * Watches one box of the change screen's digit fields, chosen by index, and steps focus from box
 * to box as single digits are typed. Boxes 0 to 3 hold the current PIN, which is checked against
 * AppUtils.getPassword once box 3 has a digit. Boxes 4 to 7 supply the new PIN, which is saved
 * when box 11 or later gets a digit and the activity confirms the entry. onTextChanged records
 * where each edit started, and afterTextChanged uses that offset to cut an overlong box down to
 * the character just typed.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;

final class ChangePasswordWatcher implements TextWatcher {

    final PasswordChangeActivity activity;
    private final int index;
    /**
     * Start offset of the latest edit. onTextChanged sets it before afterTextChanged runs for the
     * same edit.
     */
    int changeStart;

    ChangePasswordWatcher(PasswordChangeActivity paramPasswordChangeActivity, int paramInt) {
        this.activity = paramPasswordChangeActivity;
        this.index = paramInt;
        this.changeStart = 0;
    }

    public final void afterTextChanged(Editable paramEditable) {
        if (this.index == 3) {
            if (this.activity.editFields[3].getText().toString().length() == 1) {
                // Digits combine as d0×1000 + d1×100 + d2×10 + d3, so 1,2,3,4 gives 1234 and
                // 0,1,2,3 gives 123. An incomplete PIN is not checked.
                int password;
                try {
                    password = Integer.parseInt(this.activity.editFields[0].getText().toString()) * 1000 +
                            Integer.parseInt(this.activity.editFields[1].getText().toString()) * 100 +
                            Integer.parseInt(this.activity.editFields[2].getText().toString()) * 10 +
                            Integer.parseInt(this.activity.editFields[3].getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Box 3 only reaches this point holding one character, so a match always moves
                // focus to box 4, where the new PIN starts. A mismatch shows the incorrect-PIN
                // toast and focus stays put.
                if (AppUtils.getPassword(this.activity.getApplicationContext()) == password) {
                    int length = this.activity.editFields[this.index].getText().toString().length();
                    if (length == 1) {
                        this.activity.editFields[(1 + this.index)].requestFocus();
                    } else {
                        if (length > 1) {
                            this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
                        }
                    }
                } else {
                    this.activity.toast.setText(R.string.password_incorrect);
                    this.activity.toast.show();
                }

            } else if (this.activity.editFields[3].getText().toString().length() > 1) {
                // Trims an overlong box to the one character inserted at changeStart. A box
                // holding "3" that gets "8" typed after it reads "38" with changeStart 1 and
                // becomes "8". The setText call runs this watcher again with length 1, which then
                // checks the PIN.
                this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
            }

        } else if (this.index < 11) {
            // Boxes below 11, other than box 3, only advance focus once they hold a single digit.
            int length = this.activity.editFields[this.index].getText().toString().length();
            if (length == 1) {
                this.activity.editFields[(1 + this.index)].requestFocus();
            } else {
                if (length > 1) {
                    this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
                }
            }
        } else {
            // Box 11 and above finish the change: a single digit there triggers the activity's
            // confirmation check.
            if (this.activity.editFields[this.index].getText().toString().length() == 1) {
                if (this.activity.isNewPasswordConfirmed()) {
                    // The new PIN is read from boxes 4 to 7 only, so the digits 9, 8, 7, 6 are
                    // saved as 9876.
                    AppUtils.setPassword(this.activity.getApplicationContext(), Integer.parseInt(this.activity.editFields[4].getText().toString()) * 1000 +
                            Integer.parseInt(this.activity.editFields[5].getText().toString()) * 100 +
                            Integer.parseInt(this.activity.editFields[6].getText().toString()) * 10 +
                            Integer.parseInt(this.activity.editFields[7].getText().toString()));
                    this.activity.toast.setText(R.string.password_change_done);
                    this.activity.toast.show();
                    // -1 is Activity.RESULT_OK, reported to the caller before the screen closes.
                    this.activity.setResult(-1);
                    this.activity.finish();
                } else {
                    this.activity.toast.setText(R.string.password_incorrect);
                    this.activity.toast.show();
                }
            } else if (this.activity.editFields[this.index].getText().toString().length() > 1) {
                this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
            }
        }
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
        this.changeStart = paramInt1;
    }
}
