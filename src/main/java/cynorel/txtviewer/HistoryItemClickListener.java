/*
 * Opens the search result at a fixed position. It stores the file's name and parent folder as the
 * selected file, shows the name without extension as the title, reloads the folder listing,
 * records the next file and opens the file.
 */
package cynorel.txtviewer;

import android.view.View;
import android.widget.TextView;

import java.io.File;

final class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final int position;

    HistoryItemClickListener(HistoryAdapter adapter2, int i) {
        this.adapter = adapter2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        AppUtils appUtils = new AppUtils();
        String fileName = appUtils.getFileName((String) this.adapter.activity.foundFiles.get(this.position));
        String substring = appUtils.getParentPath((String) this.adapter.activity.foundFiles.get(this.position));
        appUtils.setSelectedFile(this.adapter.activity.getApplicationContext(), fileName);
        appUtils.setSelectedFoler(this.adapter.activity.getApplicationContext(), substring);
        ((TextView) this.adapter.activity.findViewById(R.id.tvTitle)).setText(appUtils.stripExtension(appUtils.stripFileExtension(fileName)));
        // The folder is loaded first, and getNextFileName is then asked about the selected file
        // within it.
        this.adapter.activity.fileListView.loadDirectory(new File(appUtils.getSelectedFolder(this.adapter.activity.getApplicationContext())));
        appUtils.setSelectedNextFile(this.adapter.activity.getApplicationContext(), this.adapter.activity.fileListView.getNextFileName(appUtils.getSelectedFile(this.adapter.activity.getApplicationContext())));
        this.adapter.activity.openSelectedFile();
    }
}
