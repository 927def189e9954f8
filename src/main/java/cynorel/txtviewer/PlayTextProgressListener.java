/*
 * Lets the user seek with the position bar. Dragging records a pending position and shows it as a
 * percentage; releasing applies it to MainActivity.currentPosition and redraws the text view
 * there.
 */
package cynorel.txtviewer;

import android.widget.SeekBar;

/**
 * PlayTextActivity의 프로그래스바 이벤트 처리 구현 클래스
 */
final class PlayTextProgressListener implements SeekBar.OnSeekBarChangeListener {

	final PlayTextActivity activity;

	PlayTextProgressListener(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Only a positive pending value is applied; a pending 0 leaves the current position
		// unchanged.
		if (activity.pendingPosition > 0) {
			MainActivity.currentPosition = activity.pendingPosition;
			MainActivity.currentPosition = activity.pendingPosition;
		}

		activity.glView.setTextPosition(MainActivity.currentPosition);
		activity.glView.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.pendingPosition = progress;

		String perStr;
		// For example, progress 2500 on a text of 10000 characters shows 25.00%.
		perStr = String.format("%.2f", 100.0f * activity.pendingPosition / MainActivity.text.length()) + "%";
		PlayTextActivity.percentText.setText(perStr);
	}
}
