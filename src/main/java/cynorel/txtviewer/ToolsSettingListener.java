package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_SETTING to MainActivity.showTool, the same call as
 * ToolsSettingAltListener.
 */
final class ToolsSettingListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsSettingListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_SETTING);
    }
}
