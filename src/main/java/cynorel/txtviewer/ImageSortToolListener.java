/*
 * Opens the image sort tool panel when tapped, by passing its tool type to the activity's
 * showTool.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageSortToolListener implements View.OnClickListener {

    ImageSortToolListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_IMAGE_SORT);
    }

}
