/*
 * Handles the OK button of the first encoding picker. It stores the checked row as the charset
 * position, writes that charset's name underlined into tvEncording, and then opens the current
 * file again.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

final class EncodingPickerOkListener implements DialogInterface.OnClickListener {

		final EncodingPickerClickListener parent;
		EncodingPickerOkListener(EncodingPickerClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			// Dismissing the dialog still leaves the same dialog object, so its list view can be
			// read below.
			dialog.dismiss();
			
			ListView lv = ((AlertDialog) dialog).getListView();
			int position = lv.getCheckedItemPosition();
			
			AppUtils.setCharsetPosition(parent.activity.getApplicationContext(), position);
			
			TextView tvEncording = (TextView) parent.activity.findViewById(R.id.tvEncording);
			// The name is indexed by the position re-read from settings. The <u> tags make
			// Html.fromHtml render it underlined.
			tvEncording.setText(Html.fromHtml("<u>" + CharsetDetector.charsetNames[AppUtils.getCharsetPosition(parent.activity.getApplicationContext())] + "</u>"));
			parent.activity.openCurrentFile();
		}
	}
