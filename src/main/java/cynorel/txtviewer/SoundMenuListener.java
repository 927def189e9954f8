/*
 * Opens the sound tool on a tap; SoundToolListener makes the very same showTool call.
 */
package cynorel.txtviewer;

import android.view.View;

final class SoundMenuListener implements View.OnClickListener {

    SoundMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_SOUND);
    }

}
