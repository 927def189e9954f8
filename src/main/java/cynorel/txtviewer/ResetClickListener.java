/*
 * Resets the edit screen's color choice by setting colorIndex to 0 and letting
 * updateColorSelection show the new selection.
 */
package cynorel.txtviewer;

import android.view.View;

final class ResetClickListener implements View.OnClickListener{
	final ImageEditActivity activity;

	ResetClickListener(ImageEditActivity activity){
		this.activity = activity;
	}

	public final void onClick(View v){
		activity.colorIndex = 0;
		activity.updateColorSelection();
	}
}
