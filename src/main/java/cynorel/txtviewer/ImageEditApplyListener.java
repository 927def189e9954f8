package cynorel.txtviewer;

import android.view.View;

final class ImageEditApplyListener implements android.view.View.OnClickListener {
    final ImageEditActivity activity;

    ImageEditApplyListener(ImageEditActivity imageEditActivity) {
        activity = imageEditActivity;
    }

    @Override
    public final void onClick(View v) {
        // Sets toolMode to 1 before calling updateToolSelection. Afterwards the drawing has both draw mode
        // and erase mode switched off.
        this.activity.toolMode = 1;
        this.activity.updateToolSelection();
        this.activity.drawing.setDrawMode(false);
        this.activity.drawing.setEraseMode(false);
    }
}
