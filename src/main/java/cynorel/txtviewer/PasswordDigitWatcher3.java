/*
 * Keeps the fourth digit box to one character, then moves focus on to the fifth box.
 */
package cynorel.txtviewer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * PasswordSetActivity의 편집창 4에 대한 입력 리스너 구현 클래스
 */
final class PasswordDigitWatcher3 implements TextWatcher {

	final PasswordSetActivity activity;
	int currentPosition;

	PasswordDigitWatcher3(PasswordSetActivity activity) {
		this.activity = activity;
		currentPosition = 0;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentPosition = start;
	}

	@Override
	public void afterTextChanged(Editable s) {

		String data = "";
		int len = activity.passwordDigit4.getText().toString().length();

		if (len == 1) {
			activity.passwordDigit5.requestFocus();

		} else if (len > 1) { // 새로 입력된 한 글자만 남긴다

			// onTextChanged stored where the new text began. If the box holds 4 and 7 is typed
			// after it, start is 1, so substring(1,2) keeps 7, and setText re-runs this watcher at
			// length 1, which moves focus on.
			data = activity.passwordDigit4.getText().toString().substring(currentPosition, currentPosition + 1);
			activity.passwordDigit4.setText(data);
		}

	}
}
