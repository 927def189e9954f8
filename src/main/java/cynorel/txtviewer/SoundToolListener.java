/*
 * Opens the sound tool on a tap, with the same showTool call that SoundMenuListener makes.
 */
package cynorel.txtviewer;

import android.view.View;

final class SoundToolListener implements View.OnClickListener {

    SoundToolListener(MainActivity activity) {
        this.activity = activity;
    }

    final MainActivity activity;

    public final void onClick(View view) {
        activity.showTool(ToolType.TOOLS_SOUND);
    }

}
