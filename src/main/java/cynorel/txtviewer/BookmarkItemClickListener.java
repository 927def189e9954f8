/*
 * Opens a bookmark when its row is tapped. It first restores the six view settings saved with the
 * bookmark into AppUtils and applies them. Then, if the bookmarked file still exists, it makes
 * that file the selected file and folder, shows its title, reloads the folder listing, records the
 * next file and opens it; otherwise it shows a toast.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

final class BookmarkItemClickListener implements View.OnClickListener {
    final BookmarkAdapter adapter;
    private final int position;

    BookmarkItemClickListener(BookmarkAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AppUtils appUtils = new AppUtils();
        String fileName = appUtils.getFileName(MainActivity.bookmarks.get(position).filePath);
        String substring = appUtils.getParentPath(MainActivity.bookmarks.get(position).filePath);
        // The stored view settings are six ';'-separated flags
        if (MainActivity.bookmarks.get(position).temp2.length() > 0) {
            // With temp2 "0;1;0;0;1;0", image split becomes 0, reversed becomes true, fit ways 1,
            // 2 and 4 become false and fit way 3 becomes true; any value other than "0" counts as
            // on.
            String[] split = MainActivity.bookmarks.get(position).temp2.split(";");
            if (split[0].equals("0")) {
                appUtils.setImageSplit(adapter.activity.getApplicationContext(), 0);
            } else {
                appUtils.setImageSplit(adapter.activity.getApplicationContext(), 1);
            }
            if (split[1].equals("0")) {
                appUtils.setReversed(adapter.activity.getApplicationContext(), false);
            } else {
                appUtils.setReversed(adapter.activity.getApplicationContext(), true);
            }
            if (split[2].equals("0")) {
                appUtils.setFitway1(adapter.activity.getApplicationContext(), false);
            } else {
                appUtils.setFitway1(adapter.activity.getApplicationContext(), true);
            }
            if (split[3].equals("0")) {
                appUtils.setFitway2(adapter.activity.getApplicationContext(), false);
            } else {
                appUtils.setFitway2(adapter.activity.getApplicationContext(), true);
            }
            if (split[4].equals("0")) {
                appUtils.setFitway3(adapter.activity.getApplicationContext(), false);
            } else {
                appUtils.setFitway3(adapter.activity.getApplicationContext(), true);
            }
            if (split[5].equals("0")) {
                appUtils.setFitway4(adapter.activity.getApplicationContext(), false);
            } else {
                appUtils.setFitway4(adapter.activity.getApplicationContext(), true);
            }
            // The settings are applied once, after all six are stored; an empty temp2 leaves the
            // current settings as they are.
            adapter.activity.applyViewSettings();
        }
        // The path is rebuilt as parent + "/" + name and checked on disk. The settings restored
        // above stay even when the file is gone and only the toast follows.
        if (new File(new StringBuilder(String.valueOf(substring)).append("/").append(fileName).toString()).exists()) {
            appUtils.setSelectedFile(adapter.activity.getApplicationContext(), fileName);
            appUtils.setSelectedFoler(adapter.activity.getApplicationContext(), substring);
            ((TextView) adapter.activity.findViewById(R.id.tvTitle)).setText(appUtils.stripExtension(appUtils.stripFileExtension(fileName)));
            adapter.activity.fileListView.loadDirectory(new File(appUtils.getSelectedFolder(adapter.activity.getApplicationContext())));
            adapter.activity.fileListView.loadDirectory(new File(appUtils.getSelectedFolder(adapter.activity.getApplicationContext())));
            // getNextFileName is asked about the selected file only after the folder listing has
            // been loaded.
            appUtils.setSelectedNextFile(adapter.activity.getApplicationContext(), adapter.activity.fileListView.getNextFileName(appUtils.getSelectedFile(adapter.activity.getApplicationContext())));
            adapter.activity.openSelectedFile();
            return;
        }
        Toast.makeText(adapter.activity.getApplicationContext(), adapter.activity.getString(R.string.file_not_exist), Toast.LENGTH_SHORT).show();
    }
}
