/*
 * Jumps back to entry 0 of the search results, the position where the search began. In curl mode
 * it converts that position with convPosFromOrgtoEnc, finds its page with analyzePages and loads
 * it. Otherwise it stores the position in findStartPos and lets showFindPage display it.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.TextView;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 8
 */
final class FirstResultClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	FirstResultClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.findIndex = 0;
		if (MainActivity.curlMode) {
			int pos = activity.convPosFromOrgtoEnc(activity.findPositions[activity.findIndex]);
			activity.curlView.setPageIndex(activity.analyzePages(pos));
			activity.loadPage(activity.getApplicationContext(), activity.curlView.getPageIndex(), 0, 0, true);
			((TextView)activity.findViewById(R.id.tvFindResult)).setText("(" + activity.getString(R.string.start_position) + "/" + (activity.findCount - 1) + ")");
		}
		else {
			((TextView)activity.findViewById(R.id.tvFindResult)).setText("(" + activity.getString(R.string.start_position) + "/" + (activity.findCount - 1) + ")");
			// showFindPage reads findStartPos, so it has to be set first.
			MainActivity.findStartPos = activity.findPositions[activity.findIndex];
			activity.showFindPage();
		}
	}
}
