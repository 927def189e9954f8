package cynorel.txtviewer;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 7
 */
final class FindClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	FindClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing while fullText is null. Empty input and a single space are rejected. Other
	 * keywords are searched on a new thread, with results delivered through FindResultHandler.
	 */
	@Override
	public final void onClick(View btFind) {
		if (MainActivity.text != null) {
			final EditText etFind = (EditText)activity.findViewById(R.id.etFind);
			String keyword = etFind.getText().toString();
			if (keyword.length() > 0 && !" ".equals(keyword)) {
				activity.showFindProgress();
				// "Start" among the results is the place where the search began.
				MainActivity.findStartPos = Math.max(0, MainActivity.currentPosition);
				
				final Handler resultHandler = new FindResultHandler(this);
				
				// Start lengthy operation in a background thread
				new Thread(new FindRunnable(this, keyword, resultHandler)).start();
			}
		}
	}
}
