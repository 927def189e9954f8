package cynorel.txtviewer;

import android.graphics.Bitmap;

/**
 * A cached page bitmap and the page it shows; the text offsets stay -1 for an image page.
 */
final class BitmapHolder {
	Bitmap bitmap = null;
	int pageIndex = -1;
	int textStart = -1;
	int startPos = -1;
	int textEnd = -1;
}
