package cynorel.txtviewer;

import android.view.MotionEvent;
import android.view.View;

/**
 * consume touch listener #3
 * 
 */
final class ConsumeTouchListenerThree implements View.OnTouchListener
{
	final MainActivity activity;

	ConsumeTouchListenerThree(MainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * It returns true for ACTION_DOWN too, so this view also receives the rest of the gesture.
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true; // 탭 이벤트가 다른 컨트롤에 전달되지 않도록 한다.
	}
}
