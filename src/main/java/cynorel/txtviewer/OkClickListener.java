/*
 * Handles the OK button of the zip-entry dialog. With no row chosen, it shows a toast and keeps
 * the dialog open. Otherwise it either asks before overwriting an existing file with the chosen
 * entry's name in the current folder, or extracts straight away, and then closes the dialog.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.File;

final class OkClickListener implements View.OnClickListener {
	final FileItemClickListener parent;
	private final Dialog zipDialog;

	OkClickListener(FileItemClickListener parent, Dialog zipDialog) { this.parent = parent; this.zipDialog = zipDialog; }
	@Override
	public final void onClick(View v) {
		if(parent.activity.selectedIndex < 0)
			Toast.makeText(parent.activity.getApplicationContext(), parent.activity.getString(R.string.no_file_selected), Toast.LENGTH_SHORT).show();
		else
		{
			File file = new File(parent.activity.fileListView.getCurrentPath() + "/" + parent.activity.zipEntries.get(parent.activity.selectedIndex));

			if(file.exists())
			{
				// One listener serves both buttons and reads selectedIndex later, so selectedIndex
				// must stay unchanged until the user answers.
				DialogInterface.OnClickListener listener = new OverwriteDialogListener(this);
				AlertDialog.Builder dialog = new AlertDialog.Builder(parent.activity)
						.setMessage(parent.activity.getString(R.string.file_exist_overwrite))
						.setPositiveButton(parent.activity.getString(R.string.yes), listener)
						.setNegativeButton(parent.activity.getString(R.string.no), listener);
				dialog.show();
			}
			else
			{
				// The zip state is reset before extractZip. extractZip gets the stored selected
				// file name and its full path built from the stored folder.
				parent.activity.resetZipState(parent.activity);
				AppUtils appUtils = new AppUtils();
				parent.activity.extractZip(appUtils.getSelectedFile(parent.activity.getApplicationContext()),
						new File(appUtils.getSelectedFolder(parent.activity.getApplicationContext()) + "/" + appUtils.getSelectedFile(parent.activity.getApplicationContext())));
			}

			zipDialog.cancel();
		}
	}
}
