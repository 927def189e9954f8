package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_CURLING to MainActivity.showTool. ToolsCurlingListener makes the
 * identical call.
 */
final class ToolsCurlingAltListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsCurlingAltListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_CURLING);
    }
}
