/*
 * Opens the image colorize tool panel when its button is tapped, through the activity's shared
 * showTool switch.
 */
package cynorel.txtviewer;

import android.view.View;

final class ImageColorizeToolListener implements View.OnClickListener {

    ImageColorizeToolListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_IMAGE_COLORIZE);
    }

}
