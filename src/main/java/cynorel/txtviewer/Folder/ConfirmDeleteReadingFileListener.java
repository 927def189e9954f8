/*
 * Positive-button handler for the second prompt shown when the item to delete is the file
 * currently being read. It deletes the item held by the shared FolderItemView, removes its media
 * entries, shows a done toast and posts the path to MainActivity's delete handler. It then clears
 * both the stored selected file and the stored next file, so the reader is no longer pointed at
 * anything removed.
 */
package cynorel.txtviewer.Folder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cynorel.txtviewer.AppUtils;
import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.R;

final class ConfirmDeleteReadingFileListener implements DialogInterface.OnClickListener {
	ConfirmDeleteReadingFileListener(DeleteConfirmListener deleteConfirmListener, String paramString) {
		this.confirm = deleteConfirmListener;
		this.path = paramString;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		if (this.confirm.folder.file.isFile()) {
			this.confirm.folder.file.delete();
			try {
				AppUtils.deleteAudioFile(this.confirm.folder.context, this.confirm.folder.file.getAbsolutePath());
			} catch (Exception localException) {
				// If removing the media entry throws, a media-scanner broadcast for the file's URI
				// is sent instead; any failure there is dropped.
				try {
					Uri fileUri = Uri.parse("file://" + this.confirm.folder.file.getAbsolutePath());
					Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scanIntent.setData(fileUri);
					this.confirm.folder.context.sendBroadcast(scanIntent);
				} catch (Exception localException1) {
				}
			}
		} else if (this.confirm.folder.file.isDirectory()) {
			String[] children = this.confirm.folder.file.list();
			// The children are listed first, because once rm has run the directory can no longer
			// be listed for the media cleanup below.
			FolderItemView.deleteFile(this.confirm.folder.file.getAbsolutePath());
			try {
				if (children != null) {
					for (int i = 0; i < children.length; i++)
						AppUtils.deleteAudioFile(this.confirm.folder.context,
								this.confirm.folder.file.getAbsolutePath() + "/" + children[i]);
				}
			} catch (Exception localException2) {
			}
		}

		Toast.makeText(this.confirm.folder.context,
				this.confirm.folder.context.getString(R.string.delete_done), Toast.LENGTH_SHORT).show();
		Message localMessage = new Message();
		Bundle localBundle = new Bundle();
		localBundle.putString("delfile", this.path);
		localMessage.setData(localBundle);
		MainActivity.deleteHandler.sendMessage(localMessage);
		// Both stored names are emptied only on this path, after the handler message has been
		// queued.
		AppUtils.setSelectedFile(this.confirm.folder.context, "");
		AppUtils.setSelectedNextFile(this.confirm.folder.context, "");
	}

	final DeleteConfirmListener confirm;
	private final String path;
}
