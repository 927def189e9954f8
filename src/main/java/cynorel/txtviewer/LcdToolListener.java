/*
 * Opens the LCD tool on a tap, with the same showTool call that LcdMenuListener makes.
 */
package cynorel.txtviewer;

import android.view.View;

final class LcdToolListener implements View.OnClickListener {

    LcdToolListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_LCD);
    }

}
