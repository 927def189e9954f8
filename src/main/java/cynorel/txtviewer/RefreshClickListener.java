/*
 * Click listener that keeps the activity and refreshes its file list on each click. It pays no
 * attention to which view was clicked.
 */
package cynorel.txtviewer;

import android.view.View;

/**
 * Delegates every click to MainActivity.refreshFileList.
 */
final class RefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    RefreshClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.refreshFileList();
    }
}
