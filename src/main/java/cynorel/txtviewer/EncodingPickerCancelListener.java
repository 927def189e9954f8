/*
 * Handles the Cancel button of the first encoding picker. It only closes the dialog, so the stored
 * charset position stays unchanged.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class EncodingPickerCancelListener implements DialogInterface.OnClickListener {

		final EncodingPickerClickListener parent;
		EncodingPickerCancelListener(EncodingPickerClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
