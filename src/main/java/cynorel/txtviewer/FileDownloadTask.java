/*
 * Downloads one file on a background thread, from the URL in the url field to the file in the file
 * field, using the Drive service's request factory. Both fields must be set before execute. A
 * progress dialog is shown before the work and dismissed afterwards, when the Drive file adapter
 * is told to redraw.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class FileDownloadTask extends AsyncTask {
	public File file;
	public String url;
	final MainActivity activity;

	FileDownloadTask(MainActivity activity) {
		this.activity = activity;
	}

	private Integer downloadFile() {
		InputStream content = null;
		OutputStream fileOutputStream2 = null;
		try {
			content = MainActivity.driveService.getRequestFactory().buildGetRequest(new com.google.api.client.http.GenericUrl(this.url)).execute().getContent();
			fileOutputStream2 = new FileOutputStream(this.file);
			// Copies the stream in 1024-byte chunks until read returns -1 at the end of the
			// stream.
			byte[] bArr = new byte[1024];
			while (true) {
				int read = content.read(bArr);
				if (read == -1) {
					break;
				}
				fileOutputStream2.write(bArr, 0, read);
			}
			fileOutputStream2.flush();
			fileOutputStream2.close();
			content.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			closeQuietly(fileOutputStream2);
			closeQuietly(content);
			// A non-null output stream means the local file was created, so the partial file is
			// deleted after a failure.
			if (fileOutputStream2 != null) {
				this.file.delete();
			}
		}
		// The result is null on both success and failure, and onPostExecute does not inspect it.
		return null;
	}

	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception ignored) {
		}
	}

	@Override
	protected final Object doInBackground(Object... objArr) {
		return downloadFile();
	}

	@Override
	protected final void onPostExecute(Object obj) {
		this.activity.progress.dismiss();
		this.activity.driveFileAdapter.notifyDataSetChanged();
		super.onPostExecute((Integer) obj);
	}

	@Override
	protected final void onPreExecute() {
		this.activity.progress.show(this.activity);
		super.onPreExecute();
	}
}
