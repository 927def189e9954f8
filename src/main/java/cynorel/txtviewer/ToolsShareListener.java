package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_SHARE to MainActivity.showTool, the same call as
 * ToolsShareAltListener.
 */
final class ToolsShareListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsShareListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_SHARE);
    }
}
