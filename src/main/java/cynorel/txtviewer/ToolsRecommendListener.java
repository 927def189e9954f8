package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_RECOMMAND to MainActivity.showTool, the same call as
 * ToolsRecommendAltListener.
 */
final class ToolsRecommendListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsRecommendListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_RECOMMAND);
    }
}
