package cynorel.txtviewer.curl;

import android.graphics.PointF;

/**
 * Holds the information regarding the curl state in the CurlView.
 */
final class CurlState {

	final CurlView view;
	
	float progress;
	PointF position;

	private CurlState(CurlView view) {
		this.view = view;
		position = new PointF();
	}

	/**
	 * The byte argument is ignored; it only reaches the private constructor.
	 */
	CurlState(CurlView view, byte unused) {
		this(view);
	}

}
