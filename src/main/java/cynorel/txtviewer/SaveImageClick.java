/*
 * Click handler in the image editor that sets colorIndex to 5, then calls updateColorSelection to
 * apply it.
 */
package cynorel.txtviewer;

import android.view.View;

final class SaveImageClick implements View.OnClickListener {
    final ImageEditActivity activity;

    SaveImageClick(ImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.colorIndex = 5;
        activity.updateColorSelection();
    }
}
