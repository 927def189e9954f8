/*
 * Opens a ListDialog built from the activity's fontItems and fontTitles, with a FontSelectCallback
 * that receives the chosen position.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 *    클래스명    :  MainActivity의 클릭 리스너 6
 */
final class FontSelectClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	FontSelectClickListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
        ListDialog dialog = new ListDialog(activity, activity.getString(R.string.font), activity.fontItems, activity.fontTitles);
		dialog.show();
		dialog.setListener(new FontSelectCallback(this, dialog));
	}
}
