/*
 * Handles the confirm button of a dialog that creates a shelf. The typed name is looked up among
 * existing shelves; a new name is inserted, and the activity's shelf list is reloaded so the new
 * shelf's id can be read. When createFolder is set, a book entry with a directory and a file name
 * is then placed on that shelf. The shelf view is refreshed afterwards, or a toast is shown if the
 * name is already taken.
 */
package cynorel.txtviewer;

import android.content.DialogInterface;
import android.widget.EditText;

import cynorel.txtviewer.db.Book;
import cynorel.txtviewer.db.Bookcase;

final class AddBookcaseListener implements DialogInterface.OnClickListener {
	
	final MainActivity activity; 
	
    private final EditText nameInput;
    /**
     * When true, a book entry is added to the new shelf; folderPath and folderName supply its
     * location.
     */
    private final boolean createFolder;
    private final String folderPath;
    private final String folderName;

    AddBookcaseListener(MainActivity pActivity, EditText bookcaseName, boolean createFolder, String folderPath, String folderName) {
		this.activity = pActivity;
        this.nameInput = bookcaseName;
        this.createFolder = createFolder;
        this.folderPath = folderPath;
        this.folderName = folderName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	
        String strBookcaseName = this.nameInput.getText().toString();
        // An empty name saves nothing and shows no message.
        if (strBookcaseName.length() != 0) {
            Bookcase bookcase = activity.bookcaseDao.findByName(strBookcaseName);
            // findByName returns an object with a negative id when no shelf has this name; that
            // same object is filled in and inserted.
            if (bookcase.id < 0) {
                bookcase.name = strBookcaseName;
                activity.bookcaseDao.insert(bookcase);
                // The list is reloaded to learn the inserted shelf's id; the new shelf is taken to
                // be its last element, so this depends on listAll returning it last.
                activity.bookcases = activity.bookcaseDao.listAll();
                Book book;
                if (this.createFolder && activity.bookcases.size() > 0) {
                    book = new Book();
                    book.bookcaseId = activity.bookcases.get(activity.bookcases.size() - 1).id;
                    // An empty folderPath or folderName falls back to the currently selected
                    // folder or file, read through AppUtils.
                    if (folderPath.length() > 0) {
                        book.directory = folderPath;
                    } else {
                        AppUtils appUtils = MainActivity.appUtils;
                        book.directory = AppUtils.getSelectedFolder(activity.getApplicationContext());
                    }
                    if (folderName.length() > 0) {
                        book.fileName = folderName;
                    } else {
                        AppUtils appUtils = MainActivity.appUtils;
                        book.fileName = AppUtils.getSelectedFile(activity.getApplicationContext());
                    }
                    activity.bookDao.insert(book);
                    activity.toast.setText(R.string.added2);
                    activity.toast.show();
                }
                // The shelves are reloaded with their books and counts; the list shows and the help
                // panel goes.
                activity.refreshShelf();
                return;
            }
            // Reached only when a shelf with this name already exists; nothing is written.
            activity.toast.setText(R.string.exist_bookcase_name);
            activity.toast.show();
        }
    }
}
