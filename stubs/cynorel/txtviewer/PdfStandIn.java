package cynorel.txtviewer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the platform's PdfRenderer where it has no native renderer (the JVM host): it
 * counts the file's pages (its "/Type /Page" objects) and hands back blank pages. PDF pages are
 * not rendered here.
 */
final class PdfStandIn {
	private final int pageCount;

	PdfStandIn(File file) throws IOException {
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) break;
				read += n;
			}
		} finally {
			in.close();
		}
		Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(new String(data, "ISO-8859-1"));
		int count = 0;
		while (m.find()) count++;
		pageCount = count;
	}

	int getPageCount() {
		return pageCount;
	}

	/** A blank page of the bitmap's size. */
	void render(Bitmap page) {
		page.eraseColor(Color.WHITE);
	}
}
