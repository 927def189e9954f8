/*
 * Handles the OK button of the second encoding picker. It saves the checked row as the charset
 * position, shows the underlined charset name in tvEncording, and reopens the current file.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

final class EncodingPickerTwoOkListener implements DialogInterface.OnClickListener {

		final EncodingPickerTwoClickListener parent;
		EncodingPickerTwoOkListener(EncodingPickerTwoClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// The dialog is dismissed first; its list view is still reachable afterward, so the
			// checked row can still be read.
			dialog.dismiss();
			
			ListView lv = ((AlertDialog) dialog).getListView();
			int position = lv.getCheckedItemPosition();
			
			AppUtils.setCharsetPosition(parent.activity.getApplicationContext(), position);
			
			TextView tvEncording = (TextView) parent.activity.findViewById(R.id.tvEncording);
			// The name shown is taken from the stored position as read back, wrapped in <u> so
			// that fromHtml underlines it.
			tvEncording.setText(Html.fromHtml("<u>" + CharsetDetector.charsetNames[AppUtils.getCharsetPosition(parent.activity.getApplicationContext())] + "</u>"));
			parent.activity.openCurrentFile();
		}
	}
