package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_CURLING to MainActivity.showTool, the same call as
 * ToolsCurlingAltListener.
 */
final class ToolsCurlingListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsCurlingListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_CURLING);
    }
}
