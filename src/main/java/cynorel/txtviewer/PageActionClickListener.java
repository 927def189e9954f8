/*
 * Forwards clicks on its view to MainActivity.toggleSetPage, where all the behaviour lives.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 2
 */
final class PageActionClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	PageActionClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
        activity.toggleSetPage();
	}
}
