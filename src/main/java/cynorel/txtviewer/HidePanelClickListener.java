/*
 * Confirms that a book is selected and its file exists before asking whether to open the panel.
 * Both Yes and No go to PanelLaunchDialogListener. Otherwise a short toast says the menu cannot be
 * hidden.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class HidePanelClickListener implements View.OnClickListener {

		final MainActivity activity;
		HidePanelClickListener(MainActivity activity) {
			this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {

			// The path is the stored folder and file name joined with "/".
			String fullPath = AppUtils.getSelectedFolder(activity.getApplicationContext()) + "/" + AppUtils.getSelectedFile(activity.getApplicationContext());

            boolean isSelectedFileBook = true;
            // An empty file name means no book is selected. Without this flag, folder + "/" alone
            // could name an existing folder and pass the check.
            if (AppUtils.getSelectedFile(activity.getApplicationContext()).length() == 0) {
                isSelectedFileBook = false;
            }

            File f = new File(fullPath);
            boolean exist = f.exists();
            exist = exist && isSelectedFileBook;

            if (exist) {
                // One listener serves both buttons; it acts only on BUTTON_POSITIVE, so No just
                // closes the dialog.
                DialogInterface.OnClickListener dialogListener = new PanelLaunchDialogListener(this);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.open_panel)
                        .setPositiveButton(R.string.yes, dialogListener)
                        .setNegativeButton(R.string.no, dialogListener)
                        .show();
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.can_not_hide_menu), Toast.LENGTH_SHORT).show();
            }
		}
	}
