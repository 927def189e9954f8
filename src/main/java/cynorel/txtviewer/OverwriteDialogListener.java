/*
 * Answers the overwrite prompt from OkClickListener. Yes deletes the existing file for the chosen
 * zip entry; only if that succeeds does it show a non-cancelable progress dialog and hand
 * extraction to UnzipHandler. A failed delete shows a toast, and No does nothing.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import java.io.File;

final class OverwriteDialogListener implements DialogInterface.OnClickListener {
		final OkClickListener parent;

		OverwriteDialogListener(OkClickListener parent) {
			this.parent = parent;
		}
		@Override
		public final void onClick(DialogInterface d, int choice) {
			switch(choice)
			{
				case DialogInterface.BUTTON_POSITIVE:
					File dfile = new File(parent.parent.activity.fileListView.getCurrentPath() + "/" + parent.parent.activity.zipEntries.get(parent.parent.activity.selectedIndex));
					if(dfile.delete())
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(parent.parent.activity);
						builder.setMessage(parent.parent.activity.getString(R.string.unzipping));
						builder.setCancelable(false);
						AlertDialog alertDialog = builder.create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.show();

						Handler overwriteHandler = new UnzipHandler(this, alertDialog);
						// The 100 ms delay posts extraction as a later message, letting the
						// progress dialog appear before that work starts on this handler's thread.
						overwriteHandler.sendEmptyMessageDelayed(0, 100);
					}
					else
						Toast.makeText(parent.parent.activity.getApplicationContext(), parent.parent.activity.getString(R.string.fail_to_delete_file), Toast.LENGTH_SHORT).show();

					break;
				case DialogInterface.BUTTON_NEGATIVE:
					// Do nothing
					break;
			}
		}
	}
