package cynorel.txtviewer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

final class EncodingPickerClickListener implements View.OnClickListener {

		final MainActivity activity;
		EncodingPickerClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			// The dialog opens with item 0 checked. setSelection below only scrolls to the stored
			// charset and does not check it.
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setSingleChoiceItems(CharsetDetector.charsetNames, 0, null)
					.setPositiveButton(R.string.ok, new EncodingPickerOkListener(this))
					.setNegativeButton(R.string.cancel, new EncodingPickerCancelListener(this))
					.show();
			
			new AppUtils();
			ListView lv = alertDialog.getListView();
			lv.setSelection(AppUtils.getCharsetPosition(activity.getApplicationContext()));			
		}
	}
