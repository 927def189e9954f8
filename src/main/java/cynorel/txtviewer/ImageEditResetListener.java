/*
 * Resets the image editor to tool mode 0 and refreshes the tool buttons. It also switches the
 * canvas from drawing back to panning.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageEditResetListener implements View.OnClickListener {

    ImageEditResetListener(ImageEditActivity activity) {
        this.activity = activity;
    }

    final ImageEditActivity activity;

    public final void onClick(View v) {
        activity.toolMode = 0;
        activity.updateToolSelection();

        activity.drawing.setPanEnabled(true);
        activity.drawing.setDrawEnabled(false);
    }

}
