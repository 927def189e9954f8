/*
 * Opens the image quality tool when tapped, through the same showTool call that the other tool
 * buttons use.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageQualityToolListener implements View.OnClickListener {

    ImageQualityToolListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_IMAGE_QUALITY);
    }

}
