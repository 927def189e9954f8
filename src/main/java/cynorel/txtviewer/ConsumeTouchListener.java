package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;

/** on touch listener that consumes all touch events */
final class ConsumeTouchListener implements View.OnTouchListener {
	final MainActivity activity;

	ConsumeTouchListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returning true consumes every touch, so it never reaches other listeners or views beneath.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
