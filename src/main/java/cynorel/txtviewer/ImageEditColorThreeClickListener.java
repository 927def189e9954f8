/*
 * Selects color index 3 in the image editor and lets updateColorSelection refresh the editor's
 * color state.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageEditColorThreeClickListener implements View.OnClickListener {
	final ImageEditActivity activity;

	ImageEditColorThreeClickListener(ImageEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.colorIndex = 3;
		activity.updateColorSelection();
	}
}
