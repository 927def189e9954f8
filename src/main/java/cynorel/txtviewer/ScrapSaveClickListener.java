/*
 * Handles the Scrap button. It opens a ScrapDb, inserts an entry holding the current book path,
 * the clipboard text and MainActivity.currentPosition, and closes the database. It then refreshes
 * the activity's bookmarks and shows a short confirmation toast.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.Toast;

import cynorel.txtviewer.db.ScrapDb;
import cynorel.txtviewer.db.ScrapEntry;

final class ScrapSaveClickListener implements DialogInterface.OnClickListener {
            final ClipboardScrapClickListener parent;
            private final String scrapText;

            ScrapSaveClickListener(ClipboardScrapClickListener parent, String scrapText) {
                this.parent = parent;
                this.scrapText = scrapText;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                //	스크랩  저장
                ScrapDb scrapDb = new ScrapDb(parent.activity.getApplicationContext());
                // Each save opens its own connection here and closes it right after the insert.
                scrapDb.ensureOpen();
                ScrapEntry scrap = new ScrapEntry();
                // The path uses the same folder + "/" + file form as the open-panel check.
                scrap.filePath = AppUtils.getSelectedFolder(parent.activity.getApplicationContext()) + "/" + AppUtils.getSelectedFile(parent.activity.getApplicationContext());
                scrap.scrap = scrapText;
                // The position is read when Scrap is pressed, not when the dialog was opened.
                scrap.startPos = MainActivity.currentPosition;
                scrapDb.insert(scrap);
                scrapDb.close();

                // The refresh follows the close, so the bookmark views are rebuilt after the new
                // entry is written.
                parent.activity.refreshBookmarks();

                Toast.makeText(parent.activity.getApplicationContext(), R.string.scrap_done, Toast.LENGTH_SHORT).show();
            }
        }
