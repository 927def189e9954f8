/*
 * Drives the font seek bar. Each move in font mode stores the progress as the font index and
 * updates the shown name. Releasing the bar starts the relayout chain through FontDelayHandler,
 * FontLayoutPollTask and FontRefreshHandler.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.widget.SeekBar;

final class FontSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MainActivity activity;

	FontSeekListener(MainActivity owner) {
		activity = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// The settingMode check keeps this shared-style listener from writing the font setting
		// while another setting page is shown.
		if (activity.settingMode == 2) {
			activity.toast.setText(R.string.font_select_msg);
			activity.toast.show();
			MainActivity.appUtils.setFontPos3(activity.getApplicationContext(), progress);
			activity.updateFontName();
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) { }

	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		activity.toast.setText(R.string.font_select_msg);
		activity.toast.show();
		// beginRelayout is paired with the endRelayout in FontRefreshHandler at the end of the
		// chain. The 100 ms delay lets the latest progress settle first.
		activity.beginRelayout();
		final Handler fontAdjustHandler = new FontDelayHandler(this);
		fontAdjustHandler.sendEmptyMessageDelayed(0, 100);
	}

};
