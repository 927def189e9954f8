/*
 * Positive-button handler of the first delete prompt, which picks one of three paths. If the item
 * is the file being read, or a directory whose path begins the selected folder path, a second
 * prompt is shown and its buttons do the work. Otherwise the item is deleted at once, its media
 * entries are removed, a done toast is shown and its path is posted to MainActivity's delete
 * handler. This direct path leaves the stored selection as it is.
 */
package cynorel.txtviewer.Folder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cynorel.txtviewer.AppUtils;
import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.R;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	DeleteConfirmListener(FolderItemView folder) {
		this.folder = folder;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		// Any exception in the whole method is swallowed, so a failed lookup or dialog build ends
		// the click without a message.
		try {
			// Example: selected folder /sdcard/books and selected file a.txt give
			// /sdcard/books/a.txt. With no file selected it becomes /sdcard/books/, which never
			// equals a directory's absolute path.
			String readingPath = AppUtils.getSelectedFolder(this.folder.context)
					+ "/" + AppUtils.getSelectedFile(this.folder.context);

			String path = this.folder.file.getAbsolutePath();
			// An exact string match is needed, so the same file reached through a different path
			// form takes the direct branch.
			if (readingPath.equals(path)) {
				ConfirmDeleteReadingFileListener confirmFileDelete= new ConfirmDeleteReadingFileListener(this, path);
				CancelDeleteReadingFileListener cancelFileDelete = new CancelDeleteReadingFileListener(this) ;
				new AlertDialog.Builder(this.folder.context)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.alart)
						.setMessage(R.string.really_want_to_delete_the_reading_file)
						.setPositiveButton(R.string.yes, confirmFileDelete )
						.setNegativeButton(R.string.no, cancelFileDelete).create().show();
			} else if ((this.folder.file.isDirectory())
					&& (AppUtils.getSelectedFolder(this.folder.context).indexOf(path) == 0)) {
				
				// A directory counts when the selected folder starts with the directory's own
				// path.
				ConfirmDeleteReadingFolderListener confirmFolderDelete= new ConfirmDeleteReadingFolderListener(this, path);
				CancelDeleteReadingFolderListener cancelFolderDelete = new CancelDeleteReadingFolderListener(this) ;
				new AlertDialog.Builder(this.folder.context)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.alart)
				.setMessage(R.string.really_want_to_delete_the_reading_file)
				.setPositiveButton(R.string.yes, confirmFolderDelete)
				.setNegativeButton(R.string.no, cancelFolderDelete).create()
				.show();
				
				

			} else {
				// Neither a reading file nor a directory holding the selected folder, so no second
				// confirmation is asked for.
				if (this.folder.file.isFile()) {
					this.folder.file.delete();
					try {
						AppUtils.deleteAudioFile(this.folder.context, this.folder.file.getAbsolutePath());
					} catch (Exception localException3) {
						try {
							// Create media scanner intent
							Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

							// Get a file uri
							Uri fileUri = Uri.parse("file://"
									+ this.folder.file.getAbsolutePath());

							// Set the file uri as the intent data
							scanIntent.setData(fileUri);

							// Tell the OS to scan the file
							this.folder.context.sendBroadcast(scanIntent);

						} catch (Exception localException4) {
						}

					}

				} else if (this.folder.file.isDirectory()) {
					String[] children = this.folder.file.list();
					// Children were listed just above, because after rm the directory can no
					// longer be listed for the media cleanup.
					FolderItemView.deleteFile(this.folder.file.getAbsolutePath());
					try {
						if (children != null) {
							for (int i = 0; i < children.length; i++)
								AppUtils.deleteAudioFile(this.folder.context, path + "/" + children[i]);
						}
					} catch (Exception localException2) {
					}
				}

				// The 0 is Toast.LENGTH_SHORT.
				Toast.makeText(this.folder.context,
						this.folder.context.getString(R.string.delete_done), 0)
						.show();
				Message localMessage = new Message();
				Bundle localBundle = new Bundle();
				localBundle.putString("delfile", path);
				localMessage.setData(localBundle);
				
				
				// The receiver gets the deleted path under the key delfile, the same key the
				// second-prompt handlers use.
				MainActivity.deleteHandler.sendMessage(localMessage);
			}
		} catch (Exception localException1) {
		}
	}

	final FolderItemView folder;
}
