/*
 * Flips the saved portrait flag for the text player and then calls the activity's restart, so the
 * new value is written before restart runs.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * PlayTextActivity의 화면 방향(세로 모드) 토글 버튼 이벤트 처리 구현 클래스
 */
final class PlayTextOptionToggleListener implements View.OnClickListener {

	final PlayTextActivity activity;

	PlayTextOptionToggleListener(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both branches restart; only the stored value differs.
		if (!activity.settings.isPlayTextPortrait(activity.getApplicationContext())) {
			activity.settings.setIsPlayTextPortrait(activity.getApplicationContext(), true);
			activity.restart();
		} else {
			activity.settings.setIsPlayTextPortrait(activity.getApplicationContext(), false);
			activity.restart();
		}
	}
}
