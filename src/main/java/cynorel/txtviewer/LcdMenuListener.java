/*
 * Opens the LCD tool on a tap; LcdToolListener makes the very same showTool call.
 */
package cynorel.txtviewer;

import android.view.View;

final class LcdMenuListener implements View.OnClickListener {

    LcdMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_LCD);
    }

}
