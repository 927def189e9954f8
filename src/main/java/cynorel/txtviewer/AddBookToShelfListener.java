/*
 * Adds a book to the bookcase chosen in a single-choice dialog. When both name and path are
 * non-empty it uses them; otherwise it uses the folder and file saved in AppUtils. It first asks
 * BookDao.findByDirectoryAndFileName for a matching record in that bookcase and inserts only when
 * the returned Book has a negative id. After an insert it reloads the book list of every bookcase
 * and notifies bookcaseAdapter. A toast reports either the addition or that the book is already on
 * that shelf.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.BookDao;
import cynorel.txtviewer.db.Bookcase;

final class AddBookToShelfListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    private final String name;
    private final String path;

    AddBookToShelfListener(MainActivity mainActivity, String str, String str2) {
        activity = mainActivity;
        name = str;
        path = str2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i;
        int index;
        Book existedBook = null;
        // The checked row is used directly as an index into activity.bookcases, so the dialog's
        // items must follow the same order as that list; a -1 (no row checked) is not a valid
        // index.
        index = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        Bookcase bookcase = (Bookcase) this.activity.bookcases.get(index);
        // Both fields must be non-empty to be used; for example, name "docs" with path "" still
        // takes the saved selection.
        if (this.name.length() <= 0 || this.path.length() <= 0) {
            BookDao bookDao = this.activity.bookDao;
            String selectedFolder = AppUtils.getSelectedFolder(this.activity.getApplicationContext());
            existedBook = bookDao.findByDirectoryAndFileName(selectedFolder, AppUtils.getSelectedFile(this.activity.getApplicationContext()), bookcase.id);
            // A negative id marks a Book that is not stored yet, so the lookup result itself is
            // filled in and inserted; the code needs the lookup to return a non-null Book.
            if (existedBook.id < 0) {
                existedBook.directory = AppUtils.getSelectedFolder(this.activity.getApplicationContext());
                // For an image folder not opened as an archive, the first entry of imageFiles
                // gives the stored file name in place of the selected file.
                if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE && !this.activity.isArchive && this.activity.imageFiles.size() > 0) {
                    existedBook.fileName = AppUtils.getFileName((String) this.activity.imageFiles.get(0));
                } else {
                    existedBook.fileName = AppUtils.getSelectedFile(this.activity.getApplicationContext());
                }
                existedBook.bookcaseId = bookcase.id;
                this.activity.bookDao.insert(existedBook);
                i = 0;
                // Every bookcase is reloaded, not only the target, before notifyDataSetChanged
                // redraws the adapter.
                while (i < this.activity.bookcases.size()) {
                    ((Bookcase) this.activity.bookcases.get(i)).books = this.activity.bookDao.listByBookcase(((Bookcase) this.activity.bookcases.get(i)).id);
                    i++;
                }
                this.activity.bookcaseAdapter.notifyDataSetChanged();
                this.activity.toast.setText(R.string.added2);
                this.activity.toast.show();
                return;
            }
            this.activity.toast.setText(R.string.exist_book_in_shelf);
            this.activity.toast.show();
            return;
        }
        // Same lookup-then-insert rule, using the constructor's values as the directory and the
        // file name.
        existedBook = this.activity.bookDao.findByDirectoryAndFileName(this.name, this.path, bookcase.id);
        if (existedBook.id < 0) {
            existedBook.directory = this.name;
            existedBook.fileName = this.path;
            existedBook.bookcaseId = bookcase.id;
            this.activity.bookDao.insert(existedBook);
            i = 0;
            while (i < this.activity.bookcases.size()) {
                ((Bookcase) this.activity.bookcases.get(i)).books = this.activity.bookDao.listByBookcase(((Bookcase) this.activity.bookcases.get(i)).id);
                i++;
            }
            this.activity.bookcaseAdapter.notifyDataSetChanged();
            this.activity.toast.setText(R.string.added2);
            this.activity.toast.show();
            return;
        }
        this.activity.toast.setText(R.string.exist_book_in_shelf);
        this.activity.toast.show();
    }
}
