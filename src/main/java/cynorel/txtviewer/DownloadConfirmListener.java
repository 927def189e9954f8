/*
 * Starts a download of a Drive item into the activity's download folder once the user confirms.
 * Before that, it checks that the resulting path stays inside that folder.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;

import java.io.File;
import java.io.IOException;
import cynorel.txtviewer.db.Drive;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final FileListItemClickListener listener;
    private final Drive item;

    DownloadConfirmListener(FileListItemClickListener listener, Drive item) {
        this.listener = listener; this.item = item;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Items without a download URL are ignored, so the Yes button then only closes the dialog.
        if(item.downUrl != null && item.downUrl.length() > 0)
        {
            String downlaodPath = listener.activity.getDownloadPath();
            String filePath = downlaodPath + "/" + item.title;
            File targetFile = new File(filePath);
            try {
                // A title such as "../x.txt" would resolve outside the download folder. Such
                // targets, and paths that cannot be resolved, return without downloading.
                if(!isInsideFolder(new File(downlaodPath + "/"), targetFile))
                    return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            FileDownloadTask downloadTask = new FileDownloadTask(listener.activity);
            downloadTask.url = item.downUrl;
            downloadTask.file = targetFile;
            downloadTask.execute("");
        }
    }

    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String folderPath = folder.getCanonicalPath();
        // Without the trailing separator, a folder "/dl" would accept "/dl2/a.txt" as lying inside
        // it.
        if(!folderPath.endsWith(File.separator))
            folderPath += File.separator;
        return target.getCanonicalPath().startsWith(folderPath);
    }
}
