/*
 * Click handler that asks the main activity to show the tool of type TOOLS_BACKGROUND through
 * showTool.
 */
package cynorel.txtviewer;

import android.view.View;

final class BackgroundToolClick implements View.OnClickListener {
    final MainActivity activity;

    BackgroundToolClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showTool(ToolType.TOOLS_BACKGROUND);
    }
}
