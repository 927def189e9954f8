/*
 * Adds the selected text file, or image folder, to the bookcase checked in the choice dialog
 * unless it is already stored there. After an insert it reloads every bookcase's book list,
 * notifies the adapter and shows a toast.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.Bookcase;

final class AddToShelfListener implements DialogInterface.OnClickListener {

    AddToShelfListener(FavoriteDialogListener owner) {
        this.activity = owner.activity;
    }

    final MainActivity activity;

    public final void onClick(DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView list = alert.getListView();
        // The checked position indexes activity.bookcases directly, so the dialog items must be
        // listed in the same order as that list.
        int n = list.getCheckedItemPosition();
        Bookcase newBookcase;
        newBookcase = (Bookcase) activity.bookcases.get(n);

        Book newBook = null;
        // Outside shelf mode an image entry is looked up by folder only. In shelf mode, and for
        // text, it is looked up by folder and file name.
        if (!activity.inShelfMode && MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
            newBook = activity.bookDao.findByDirectory(
                    MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext()),
                    newBookcase.id
            );
            // An existing folder entry is deleted and marked new, so this branch always inserts
            // again and reports the folder as added.
            if (newBook.id >= 0) {
                activity.bookDao.deleteById(newBook.id);
                newBook.id = -1;
            }
        } else if (activity.inShelfMode && MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) {
            newBook = activity.bookDao.findByDirectoryAndFileName(
                    MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext()),
                    MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()),
                    newBookcase.id
            );
        } else if (MainActivity.fileKind == FileKind.FILE_KIND_TEXT) {
            newBook = activity.bookDao.findByDirectoryAndFileName(
                    MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext()),
                    MainActivity.appUtils.getSelectedFile(activity.getApplicationContext()),
                    newBookcase.id
            );
        }
        // A negative id means the lookup found no stored entry. The returned object is then filled
        // in and inserted.
        if (newBook.id < 0) {
            newBook.directory = MainActivity.appUtils.getSelectedFolder(activity.getApplicationContext());
            newBook.fileName = MainActivity.appUtils.getSelectedFile(activity.getApplicationContext());
            newBook.bookcaseId = newBookcase.id;
            activity.bookDao.insert(newBook);

            // Each bookcase's list is read again from the database before the adapter is told of
            // the change.
            for (int i = 0; i < activity.bookcases.size(); i++) {
                ((Bookcase)activity.bookcases.get(i)).books =
                        activity.bookDao.listByBookcase(((Bookcase)activity.bookcases.get(i)).id);
            }
            activity.bookcaseAdapter.notifyDataSetChanged();

            activity.toast.setText(R.string.added2);
            activity.toast.show();
        } else {
            activity.toast.setText(R.string.exist_book_in_shelf);
            activity.toast.show();
        }
    }

}
