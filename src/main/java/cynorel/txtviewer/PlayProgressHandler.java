package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;

/**
 * 프로그래스바의 진행상태를 업데이트 하기 위한 핸들러
 * 핸들러 메세지 발송에 의해 handleMessage 루틴 실행
 */
final class PlayProgressHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		PlayTextActivity.pageSeekBar.setProgress(MainActivity.currentPosition);

		String perStr;
		// Percent read with two decimals, e.g. position 250 of 1000 characters gives "25.00%".
		perStr = String.format("%.2f", 100.0f * MainActivity.currentPosition / MainActivity.text.length()) + "%";
		PlayTextActivity.percentText.setText(perStr);

		super.handleMessage(msg);
	}

}
