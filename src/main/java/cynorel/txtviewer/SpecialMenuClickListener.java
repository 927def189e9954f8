/*
 * Opens the special menu tool panel on a tap by passing its tool type to the activity's showTool.
 */
package cynorel.txtviewer;

import android.view.View;

final class SpecialMenuClickListener implements View.OnClickListener {

    SpecialMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_SPECIAL_MENU);
    }

}
