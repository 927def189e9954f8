/*
 * Steps to the next search result and shows it the same way as the other result buttons. It uses
 * the page index in curl mode, and findStartPos with showFindPage otherwise.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.TextView;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 9
 */
final class NextResultClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	NextResultClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.findIndex++;
		// Stepping past the last entry wraps to 0, so with findCount 4, next from index 3 lands on
		// the start position.
		if (activity.findIndex >= activity.findCount) {
			activity.findIndex = 0;
		}
		// The label reads (index/findCount - 1), and entry 0 shows the start-position string
		// instead of 0.
		String scount = "" + activity.findIndex;
		if (activity.findIndex == 0) {
			scount = activity.getString(R.string.start_position);
		}
		if (MainActivity.curlMode) {
			int pos = activity.convPosFromOrgtoEnc(activity.findPositions[activity.findIndex]);
			activity.curlView.setPageIndex(activity.analyzePages(pos));
			activity.loadPage(activity.getApplicationContext(), activity.curlView.getPageIndex(), 0, 0, true);
			((TextView)activity.findViewById(R.id.tvFindResult)).setText("(" + scount + "/" + (activity.findCount - 1) + ")");
		}
		else {
			((TextView)activity.findViewById(R.id.tvFindResult)).setText("(" + scount + "/" + (activity.findCount - 1) + ")");
			MainActivity.findStartPos = activity.findPositions[activity.findIndex];
			activity.showFindPage();
		}
	}
}
