package cynorel.txtviewer;

import android.view.View;

/**
 * Passes ToolType.TOOLS_DICTIONARY to MainActivity.showTool, the entry point shared by the
 * tool buttons.
 */
final class ToolsDictionaryListener implements View.OnClickListener {
    final MainActivity activity;

    ToolsDictionaryListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.showTool(ToolType.TOOLS_DICTIONARY);
    }
}
