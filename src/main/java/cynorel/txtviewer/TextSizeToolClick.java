/*
 * Click handler that asks the main activity to show the tool of type TOOLS_TEXT_SIZE through
 * showTool.
 */
package cynorel.txtviewer;

import android.view.View;

final class TextSizeToolClick implements View.OnClickListener {
    final MainActivity activity;

    TextSizeToolClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showTool(ToolType.TOOLS_TEXT_SIZE);
    }
}
