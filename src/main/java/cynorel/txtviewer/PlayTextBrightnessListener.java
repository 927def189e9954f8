/*
 * Applies the brightness bar when the user lets go of it. It stores progress plus one in the
 * settings, then reads the stored level back and sets it on this window as a fraction of 100.
 */
package cynorel.txtviewer;

import android.util.Log;
import android.view.WindowManager;
import android.widget.SeekBar;

/**
 * PlayTextActivity의 밝기조절 프로그래스바 이벤트 처리 구현 클래스
 */
final class PlayTextBrightnessListener implements SeekBar.OnSeekBarChangeListener {

	final PlayTextActivity activity;

	PlayTextBrightnessListener(PlayTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.d("jsptest11", "brightness5 " + seekBar.getProgress()+"1");
		activity.settings.setLCDBrightness(activity.getApplicationContext(), seekBar.getProgress()+1);
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// A level of 50 becomes 0.5. The +1 means progress 0 stores 1, which gives 0.01 if it is
		// read back unchanged.
		lp.screenBrightness = activity.settings.getLCDBrightness(activity.getApplicationContext())/ 100.0f;
		activity.getWindow().setAttributes(lp);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
}
