/*
 * Opens the second encoding picker, which follows the same steps as the first. The stored charset
 * is pre-checked, and OK and Cancel are handled by the Two listeners, which receive this listener
 * as their parent.
 */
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
			// The dialog opens with the charset in use checked and scrolled into view.
			AlertDialog alertDialog = new AlertDialog.Builder(activity)
					.setSingleChoiceItems(CharsetDetector.charsetNames, AppUtils.getCharsetPosition(activity.getApplicationContext()), null)
					.setPositiveButton(R.string.ok, new EncodingPickerTwoOkListener(this))
					.setNegativeButton(R.string.cancel, new EncodingPickerTwoCancelListener(this))
					.show();
			
			// This runs after show() has built the list, so the checked row can be scrolled into
			// view.
			ListView lv = alertDialog.getListView();
			lv.setSelection(AppUtils.getCharsetPosition(activity.getApplicationContext()));			
		}
	}
