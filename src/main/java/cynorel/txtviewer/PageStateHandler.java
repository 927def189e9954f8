/*
 * Restores the panel's page state. For archived images or PDFs it looks up the file's HistoryDb
 * record by folder plus file name and resumes at the saved page. For other image sources it
 * recycles and clears the page cache. Then, if TextViewerPanelActivity.statusHandler exists, it
 * refreshes the background and pings that handler after 500 ms.
 */
package cynorel.txtviewer;

import android.os.Handler;
import android.os.Message;
import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.HistoryDb;

import java.util.Iterator;

final class PageStateHandler extends Handler {
    final PanelService panel;

    PageStateHandler(PanelService panel) {
      this.panel = panel;
    }

    @Override
    public final void handleMessage(Message message) {
      PanelService.restorePosition(this.panel, true);
      // && binds tighter than ||, so every PDF takes this branch, and so does an image that is an
      // archive.
      if(panel.fileKind == FileKind.FILE_KIND_IMAGE && panel.isArchive || panel.isPdf) {
        String path = String.valueOf(AppUtils.getSelectedFolder(panel.getApplicationContext())) + "/" + AppUtils.getSelectedFile(panel.getApplicationContext());
        HistoryDb historyDb = new HistoryDb(panel.getApplicationContext());
        BookmarkRecord record = historyDb.findByPath(path);
        historyDb.close();
        // A negative id means there is no saved record, so reading starts at page 0.
        if(record.id >= 0L) {
          // In landscape, an even saved image page moves back to the odd page before it, so 4
          // becomes 3; page 0 would become -1 and is set to 1 instead.
          if(!AppUtils.isPortrait(panel.getApplicationContext()) && panel.fileKind == FileKind.FILE_KIND_IMAGE && record.page % 2L == 0L) {
            record.page--;
            if(record.page < 0L) {
              record.page = 1L;
            }
          }

          // startPosition and imageIndex both take the same page, narrowed from long to int.
          panel.startPosition = (int) record.page;
          panel.imageIndex = (int) record.page;
        } else {
          panel.startPosition = 0;
          panel.imageIndex = 0;
        }
      } else if(panel.fileKind == FileKind.FILE_KIND_IMAGE) {
        Iterator iterator = panel.pageCache.iterator();

        while(iterator.hasNext()) {
          BitmapHolder page = (BitmapHolder)iterator.next();
          // Each bitmap is recycled before the list is cleared, which frees its pixel memory at
          // once instead of waiting for garbage collection.
          if(page.bitmap != null) {
            page.bitmap.recycle();
          }
        }

        panel.pageCache.clear();
      }

      if(TextViewerPanelActivity.statusHandler != null) {
        panel.refreshBackground();
        TextViewerPanelActivity.statusHandler.sendEmptyMessageDelayed(0, 500L);
      }
    }
  }
