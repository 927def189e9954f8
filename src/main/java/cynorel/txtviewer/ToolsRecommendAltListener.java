package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_RECOMMAND to MainActivity.showTool, the same call as
 * ToolsRecommendListener.
 */
final class ToolsRecommendAltListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsRecommendAltListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_RECOMMAND);
    }
}
