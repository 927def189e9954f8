/*
 * Forwards clicks on its view to MainActivity.toggleSetup; the listener keeps no state of its own.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 4
 */
final class ThirdActionClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ThirdActionClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
        activity.toggleSetup();
	}
}
