/*
 * Fetches the Drive file list on a background thread into the activity's driveFiles and builds
 * downloadableFiles from it. A progress dialog is shown meanwhile, and afterwards the mode is
 * posted to the activity's driveHandler.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;

import cynorel.txtviewer.db.Drive;

import java.io.IOException;
import java.util.ArrayList;

final class FileListLoadTask extends AsyncTask {
	final MainActivity activity;
	String path = null;
	int mode = 1;

	FileListLoadTask(MainActivity activity, int i) {
		this.activity = activity;
	}

	private Integer loadFileList() {
		int i = this.mode;
		try {
			if (i == 1) {
				this.activity.driveFiles = this.activity.listDriveFiles(MainActivity.driveService);
				this.activity.downloadableFiles = new ArrayList();
				for (int i2 = 0; i2 < this.activity.driveFiles.size(); i2++) {
					// A file counts as downloadable only if its downUrl is non-empty and available
					// is exactly "Y". The list is rebuilt from empty on every run.
					if (((Drive) this.activity.driveFiles.get(i2)).downUrl.length() > 0 && ((Drive) this.activity.driveFiles.get(i2)).available.equals("Y")) {
						this.activity.downloadableFiles.add((Drive) this.activity.driveFiles.get(i2));
					}
				}
			}
		} catch (IOException e) {
			// After an IOException, the activity keeps whatever lists were assigned before the
			// failure, and the handler is still messaged.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... objArr) {
		return loadFileList();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		this.activity.progress.dismiss();
		// The mode value becomes the message's what code and is delivered after a 10 ms delay.
		this.activity.driveHandler.sendEmptyMessageDelayed(this.mode, 10);
		super.onPostExecute((Integer) obj);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progress.show(this.activity);
		super.onPreExecute();
	}
}
