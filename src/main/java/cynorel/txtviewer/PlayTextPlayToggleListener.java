/*
 * Starts or stops text playback on a tap by flipping the shared static PlayTextActivity.isPlaying
 * flag, then swaps the play button's image to match.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.ImageView;

/**
 * PlayTextActivity의 플레이 버튼 이벤트 처리 히스너 구현 클래스
 */
final class PlayTextPlayToggleListener implements View.OnClickListener {

	final PlayTextActivity activity;

	PlayTextPlayToggleListener(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PlayTextActivity.isPlaying = !PlayTextActivity.isPlaying;

		ImageView imgView = (ImageView) activity.findViewById(R.id.ivPlay);
		// Shows the stop image while playing and the forward image while stopped.
		if (PlayTextActivity.isPlaying) {
			imgView.setBackgroundResource(R.drawable.stop_btn);
		} else {
			imgView.setBackgroundResource(R.drawable.forword_btn);
		}
	}
}
