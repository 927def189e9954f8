/*
 * Watches one of the PIN boxes 0 to 3 on the screen that checks the stored PIN. Boxes 0 to 2 pass
 * focus on after one digit. Box 3 completes the entry, and when the four digits match
 * AppUtils.getPassword the keyboard is hidden and the activity finishes with RESULT_OK.
 * onTextChanged records each edit's start offset so afterTextChanged can trim a box holding two
 * characters down to the one just typed.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

final class CheckPasswordWatcher implements TextWatcher {

    final PasswordCheckActivity activity;
    private final int index;
    /**
     * Start of the latest change, written by onTextChanged and read by afterTextChanged for the
     * same edit.
     */
    int changeStart;

    CheckPasswordWatcher(PasswordCheckActivity paramPasswordCheckActivity, int paramInt) {
        this.activity = paramPasswordCheckActivity;
        this.index = paramInt;
        this.changeStart = 0;
    }

    public final void afterTextChanged(Editable paramEditable) {
        int length;
        if (this.index == 3) {
            if (this.activity.editFields[3].getText().toString().length() == 1) {
                // Same weighting as elsewhere: 4,0,0,7 gives 4007. An incomplete PIN is not
                // checked.
                if (this.activity.editFields[0].getText().length() == 0
                        || this.activity.editFields[1].getText().length() == 0
                        || this.activity.editFields[2].getText().length() == 0) {
                    return;
                }
                int nPassword = Integer.parseInt(this.activity.editFields[0].getText().toString()) *
                        1000 + Integer.parseInt(this.activity.editFields[1].getText().toString()) *
                        100 + Integer.parseInt(this.activity.editFields[2].getText().toString()) * 10 +
                        Integer.parseInt(this.activity.editFields[3].getText().toString());
                // On a match the keyboard is hidden first, using box 3's window token, and then
                // the activity ends with result -1 (RESULT_OK). A mismatch only shows a toast.
                if (AppUtils.getPassword(this.activity.getApplicationContext()) == nPassword) {
                    int length2 = this.activity.editFields[this.index].getText().toString().length();
                    if (length2 == 1) {
                        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.activity.editFields[3].getWindowToken(), 0);
                        this.activity.setResult(-1);
                        this.activity.finish();
                    } else if (length2 > 1) {
                        this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
                    }
                } else {
                    this.activity.toast.setText(R.string.password_incorrect);
                    this.activity.toast.show();
                }

            } else if (this.activity.editFields[3].getText().toString().length() > 1) {
                // Keeps only the character typed at changeStart. The shortened box re-enters this
                // watcher holding one digit, and the PIN is then checked.
                this.activity.editFields[this.index].setText(this.activity.editFields[this.index].getText().toString().substring(this.changeStart, 1 + this.changeStart));
            }
        } else if (this.index < 3) {
            length = this.activity.editFields[this.index].getText().toString().length();
            if (length == 1) {
                this.activity.editFields[(1 + this.index)].requestFocus();
            } else if (length > 1) {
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
