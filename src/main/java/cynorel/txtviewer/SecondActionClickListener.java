/*
 * Forwards clicks on its view to MainActivity.toggleFind; the listener keeps no state of its own.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 3
 */
final class SecondActionClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	SecondActionClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
        activity.toggleFind();
	}
}
