package cynorel.txtviewer;

import android.view.View;

/**
 * PlayTextActivity의 텍스트 뷰 상태 토글 버튼 이벤트 처리 구현 클래스
 */
final class PlayTextViewToggleListener1 implements View.OnClickListener {

	final PlayTextActivity activity;

	PlayTextViewToggleListener1(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Inverts the surface view's toggled state on every click.
		activity.glView.setToggled(!activity.glView.isToggled());
	}
}
