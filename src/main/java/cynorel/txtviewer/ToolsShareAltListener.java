package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_SHARE to MainActivity.showTool, the same call as ToolsShareListener.
 */
final class ToolsShareAltListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsShareAltListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_SHARE);
    }
}
