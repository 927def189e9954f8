/*
 * Click handler that asks the main activity to show the tool of type TOOLS_TEXT_COLOR through
 * showTool.
 */
package cynorel.txtviewer;

import android.view.View;

final class TextColorToolClick implements View.OnClickListener {
    final MainActivity activity;

    TextColorToolClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showTool(ToolType.TOOLS_TEXT_COLOR);
    }
}
