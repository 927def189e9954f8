/*
 * Uses the same empty-field rule as AddBookToShelfListener: when either name or path is empty, it
 * uses the folder and file saved in AppUtils, and otherwise the constructor's values.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

/**
 * Opens a book through MainActivity.showMakeBookcaseDialog with true.
 */
final class OpenBookListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String name;
    private final String path;

    OpenBookListener(MainActivity mainActivity, String str, String str2) {
        activity = mainActivity;
        name = str;
        path = str2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both must be non-empty; for example, a non-empty name with an empty path still opens the
        // saved selection.
        if (this.name.length() <= 0 || this.path.length() <= 0) {
            MainActivity mainActivity = this.activity;
            String selectedFolder = AppUtils.getSelectedFolder(this.activity.getApplicationContext());
            mainActivity.showMakeBookcaseDialog(true, selectedFolder, AppUtils.getSelectedFile(this.activity.getApplicationContext()));
            return;
        }
        this.activity.showMakeBookcaseDialog(true, this.name, this.path);
    }
}
