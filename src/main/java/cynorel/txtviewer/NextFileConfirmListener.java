/*
 * Applies the file chosen by NextFileHandler once the user confirms. It stores that file as
 * selected, records the file after it, and may switch the selected folder. It then shows the name
 * without its extension as the title, deletes any history record for the new path and refreshes
 * the content. Finally it reloads the file list if asked to and highlights the new file.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.TextView;

import cynorel.txtviewer.db.BookmarkRecord;

import java.io.File;

final class NextFileConfirmListener implements DialogInterface.OnClickListener {
    final NextFileHandler owner;

    private final String nextFileName;
    /**
     * A folder path, or empty when the next file lies in the current folder.
     */
    private final String nextFilePath;
    /**
     * When set, the file list is reloaded from the selected folder after the switch.
     */
    private final boolean resetFolder;

    NextFileConfirmListener(NextFileHandler nextfilehandler, String s,
			String s2, boolean flag) {
        owner = nextfilehandler;
        nextFileName = s;
        nextFilePath=s2;
        resetFolder=flag;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppUtils.setSelectedFile(owner.activity.getApplicationContext(), nextFileName);
        AppUtils.setSelectedNextFile(owner.activity.getApplicationContext(), owner.activity.fileListView.getNextFileName(nextFileName));
        // A next file found in another folder comes with that folder as nextFilePath, which is
        // stored as the selected folder; otherwise the folder stays as it was.
        if (!owner.activity.fileListMode && !owner.activity.chapterMode && nextFilePath.length() > 0) {
        	AppUtils.setSelectedFoler(owner.activity.getApplicationContext(), nextFilePath);
        }
        TextView textview = (TextView) owner.activity.findViewById(R.id.tvTitle);
        textview.setText(AppUtils.stripExtension(AppUtils.getSelectedFile(owner.activity.getApplicationContext())));
        // The path is rebuilt from the stored folder and file, so it reflects any folder change
        // made just above.
        String s = AppUtils.getSelectedFolder(owner.activity.getApplicationContext()) + "/" + AppUtils.getSelectedFile(owner.activity.getApplicationContext());
        BookmarkRecord bookmarkrecord = owner.activity.historyDb.findByPath(s);
        // Only a record with a non-negative id is deleted, and this happens before refreshContent
        // runs.
        if (bookmarkrecord.id >= 0L)
            owner.activity.historyDb.deleteById(bookmarkrecord.id);
        owner.activity.refreshContent();
        if (resetFolder) {
        	owner.activity.fileListView.loadDirectory(new File(AppUtils.getSelectedFolder(owner.activity.getApplicationContext())));	
        }
        // The highlight is set after the optional reload, so it applies to the list as loaded.
        owner.activity.fileListView.setHighlight(AppUtils.getSelectedFile(owner.activity.getApplicationContext()));
    }
}
