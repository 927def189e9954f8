/*
 * Reopens the selected file: joins the stored folder and file name with a slash and passes that
 * path to MainActivity.openFilePath with false as the flag.
 */
package cynorel.txtviewer;

import android.view.View;

final class PageIndexClick implements View.OnClickListener {
    final MainActivity activity;

    PageIndexClick(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity.openFilePath(activity, new StringBuilder(String.valueOf(AppUtils.getSelectedFolder(activity.getApplicationContext()))).append("/").append(AppUtils.getSelectedFile(activity.getApplicationContext())).toString(), false);
    }
}
