/*
 * Walks a folder tree on a worker thread and gathers into the activity's foundFiles every file
 * whose name contains a filter string. startSearch sets the root and the filter and signals
 * searchStartHandler, then the task is run. Each file passed shows its folder in searchDialog.
 * Both a normal end and a cancel set searchStopped and send message 1 to searchEndHandler.
 */
package cynorel.txtviewer;

import android.os.AsyncTask;

import java.io.File;

final class FileSearchTask extends AsyncTask {
    final MainActivity activity;
    private String filter = "";

    private String path = "/";

    FileSearchTask(MainActivity activity2) {
        this.activity = activity2;
    }

    // Recursively collects files whose name contains the filter, skipping app data and thumbnails
    private void searchDirectory(String str, String fileFilterStr) {
        File dir = new File(str);
        String[] list = dir.list();
        // The skip test looks anywhere in the absolute path, so subfolders of Android/data are
        // skipped too. A folder that cannot be read gives a null list and is skipped as well.
        if (dir.getAbsolutePath().indexOf("/Android/data") < 0 && dir.getAbsolutePath().indexOf("/DCIM/.thumbnails") < 0 && list != null) {
            // searchStopped, set on cancel, ends the loop at every level of the recursion.
            for (int i = 0; i < list.length && !this.activity.searchStopped; i++) {
                File file = new File(new StringBuilder(String.valueOf(str)).append("/").append(list[i]).toString());
                if (file.isFile()) {
                    publishProgress(new String[]{str});
                    // The match is a case-sensitive substring test: filter "txt" takes notes.txt
                    // and txtbook.epub, and an empty filter takes every file.
                    if (file.getName().indexOf(fileFilterStr) != -1) {
                        this.activity.foundFiles.add(new StringBuilder(String.valueOf(str)).append("/").append(list[i]).toString());
                    }
                } else if (file.isDirectory()) {
                    searchDirectory(new StringBuilder(String.valueOf(str)).append("/").append(list[i]).toString(), fileFilterStr);
                }
            }
        }
    }

    public final void startSearch(String str, String str2) {
        this.path = str;
        this.filter = str2;
        this.activity.searchStartHandler.sendEmptyMessage(0);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The results and the stop flag are reset so that a rerun starts empty.
        this.activity.foundFiles.clear();
        this.activity.searchStopped = false;
        searchDirectory(this.path, this.filter);
        return null;
    }

    @Override
    protected final void onCancelled() {
        this.activity.searchStopped = true;
        this.activity.searchEndHandler.sendEmptyMessage(1);
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Integer) result);
        this.activity.searchStopped = true;
        this.activity.searchEndHandler.sendEmptyMessage(1);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        String[] paths = (String[]) values;
        super.onProgressUpdate(paths);
        this.activity.searchDialog.setMessage(paths[0]);
    }
}
