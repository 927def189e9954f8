/*
 * Swallows every touch on its view by returning true from onTouch, so no other control receives
 * the event.
 */
package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;

/**
 * consume touch listener #2
 * 
 */
final class ConsumeTouchListenerTwo implements View.OnTouchListener
{
	final MainActivity activity;

	ConsumeTouchListenerTwo(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
