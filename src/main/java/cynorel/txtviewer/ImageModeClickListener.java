/*
 * Switches the image editor to tool mode 2 and refreshes the tool selection, then puts the drawing
 * view into draw mode with erasing turned off.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageModeClickListener implements android.view.View.OnClickListener {
	
	final ImageEditActivity activity; 
	
	ImageModeClickListener(ImageEditActivity pActivity) {
		this.activity = pActivity;
    }

    @Override
    public final void onClick(View view) {
    	activity.toolMode = 2;
        activity.updateToolSelection();
        activity.drawing.setEraseMode(false);
        activity.drawing.setDrawMode(true);
    }
}
