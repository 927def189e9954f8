/*
 * A click sets the image editor's colour index to 4 and makes the activity refresh its colour
 * selection.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageEditModeClickListener implements View.OnClickListener {

	final ImageEditActivity activity;

	ImageEditModeClickListener(ImageEditActivity owner) {
		activity = owner;
	}

	@Override
	public final void onClick(View view) {
		activity.colorIndex = 4;
		activity.updateColorSelection();
	}

};
