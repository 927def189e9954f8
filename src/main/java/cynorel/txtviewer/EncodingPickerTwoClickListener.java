package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

final class EncodingPickerTwoClickListener implements View.OnClickListener {

		final MainActivity activity;
		EncodingPickerTwoClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			// Item 0 starts checked. The stored charset position is only scrolled into view, not
			// checked, so OK without a new tap picks item 0.
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setSingleChoiceItems(CharsetDetector.charsetNames, 0, null)
					.setPositiveButton(R.string.ok, new EncodingPickerTwoOkListener(this))
					.setNegativeButton(R.string.cancel, new EncodingPickerTwoCancelListener(this))
					.show();
			
			new AppUtils();
			ListView lv = alertDialog.getListView();
			lv.setSelection(AppUtils.getCharsetPosition(activity.getApplicationContext()));			
		}
	}
