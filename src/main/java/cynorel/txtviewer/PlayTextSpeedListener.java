/*
 * When the bar is released, saves its progress as the play-text size setting and passes the view a
 * level computed from the saved value.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;

/**
 * PlayTextActivity의 전체 글자크기 설정 프로그래스바 이벤트 처리 구현 클래스
 */
final class PlayTextSpeedListener implements SeekBar.OnSeekBarChangeListener {

	final PlayTextActivity activity;

	PlayTextSpeedListener(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.settings.setTextSizeForPlayText(activity.getApplicationContext(), seekBar.getProgress());
		// The level is 20 minus the setting, so progress 5 gives 15; higher progress gives a lower
		// level.
		activity.glView.setTextSizeLevel(10 - activity.settings.getTextSizeForPlayText(activity.getApplicationContext()) + 10);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
}
