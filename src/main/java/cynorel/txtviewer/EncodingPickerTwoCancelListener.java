/*
 * Handles the Cancel button of the second encoding picker. It only dismisses the dialog, so the
 * stored charset position is left as it was.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

final class EncodingPickerTwoCancelListener implements DialogInterface.OnClickListener {

		final EncodingPickerTwoClickListener parent;
		EncodingPickerTwoCancelListener(EncodingPickerTwoClickListener parent) {
			this.parent = parent;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}
