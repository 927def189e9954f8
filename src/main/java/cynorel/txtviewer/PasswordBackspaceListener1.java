/*
 * Steps back on backspace: a delete press while the second digit box is empty clears the first box
 * and moves focus to it.
 */
package cynorel.txtviewer;

import android.view.KeyEvent;
import android.view.View;

/**
 * PasswordSetActivity의 편집창 2에 대한 백스페이스 처리 리스너 구현 클래스
 */
final class PasswordBackspaceListener1 implements View.OnKeyListener {

	final PasswordSetActivity activity;

	PasswordBackspaceListener1(PasswordSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// 키를 누르는 순간(ACTION_DOWN)에만 처리
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}

		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (!(activity.passwordDigit2.getText().toString().length() == 0)) {
				return false;
			}

			activity.passwordDigit1.setText("");
			activity.passwordDigit1.requestFocus();
		}

		// Always false, so the key still reaches the box's own default delete handling.
		return false;
	}
}
