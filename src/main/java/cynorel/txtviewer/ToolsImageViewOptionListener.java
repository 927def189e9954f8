package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_IMAGE_VIEW_OPTION to MainActivity.showTool, the entry point shared by
 * the tool buttons.
 */
final class ToolsImageViewOptionListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsImageViewOptionListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_IMAGE_VIEW_OPTION);
    }
}
