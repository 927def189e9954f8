/*
 * Selects colour slot 2 in the image editor and has the editor refresh its colour selection.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageEditModeTwoListener implements View.OnClickListener {

		final ImageEditActivity activity;
		ImageEditModeTwoListener(ImageEditActivity activity) {
            this.activity = activity;
		}
		
		@Override
		public final void onClick(View v) {
			activity.colorIndex = 2;
			activity.updateColorSelection();
		}	
	}
