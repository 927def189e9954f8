package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_PLAY_TEXT to MainActivity.showTool, the entry point shared by the tool
 * buttons.
 */
final class ToolsPlayTextListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsPlayTextListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_PLAY_TEXT);
    }
}
