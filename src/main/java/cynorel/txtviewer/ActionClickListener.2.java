package cynorel.txtviewer;

import android.view.View;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 1
 */
final class ActionClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	ActionClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Any click toggles the menu; the clicked view is not inspected.
	 */
	@Override
	public final void onClick(View view) {
        activity.toggleMenu();
	}
}
