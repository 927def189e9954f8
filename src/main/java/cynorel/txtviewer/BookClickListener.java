/*
 * Handles a tap on a book in a shelf. It reads the book's directory and file name from the
 * activity's bookcase lists and stores them as the selected folder and file. It then loads that
 * folder into the file list, records the name of the following file, and shows a dialog whose
 * buttons are handled by the companion listener classes. If the book's file no longer exists on
 * disk, the dialog instead offers to drop the book from its shelf.
 */
package cynorel.txtviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cynorel.txtviewer.Folder.MyFileListView;
import cynorel.txtviewer.db.Bookcase;
import cynorel.txtviewer.db.BookmarkRecord;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds the shelf and book indices rather than the Book itself, so each click reads whatever sits
 * at those indices in activity.bookcases at that moment.
 */
final class BookClickListener implements View.OnClickListener {
	final ShelfAdapter adapter;
	private final int shelfPosition;
	private final int bookPosition;

	BookClickListener(ShelfAdapter adapter, int i, int i2) {
		this.adapter = adapter;
		shelfPosition = i;
		bookPosition = i2;
	}

	@Override
	public final void onClick(View view) {
		String directory = ((Bookcase) adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).directory;
		String fileName = ((Bookcase) adapter.activity.bookcases.get(shelfPosition)).books.get(bookPosition).fileName;
		adapter.activity.bookcases.get(shelfPosition);
		String str = directory + "/" + fileName;
		// A missing file skips all selection state and only offers removal.
		if (new File(str).exists()) {
			AppUtils action = MainActivity.appUtils;
			AppUtils.setSelectedFile(adapter.activity.getApplicationContext(), fileName);
			if (MainActivity.appUtils.isImageFile(adapter.activity.getApplicationContext(), fileName)) {
				// For images, select the file last recorded in this folder
				int i;
				// Records are scanned in getAll order, and the break keeps the first one whose
				// parent folder equals the book's directory. With no match, fileName stays the
				// selected file.
				ArrayList<BookmarkRecord> records = adapter.activity.historyDb.getAll();
				for (i = 0; i < records.size(); i++) {
					action = MainActivity.appUtils;
					if (AppUtils.getParentPath(records.get(i).filePath).equals(directory)) {
						action = MainActivity.appUtils;
						Context applicationContext = adapter.activity.getApplicationContext();
						action = MainActivity.appUtils;
						AppUtils.setSelectedFile(applicationContext, AppUtils.getFileName(records.get(i).filePath));
						break;
					}
				}
			}
			action = MainActivity.appUtils;
			AppUtils.setSelectedFoler(adapter.activity.getApplicationContext(), directory);
			((TextView) adapter.activity.findViewById(R.id.tvTitle)).setText(AppUtils.stripExtension(MainActivity.appUtils.stripFileExtension(fileName)));
			// The folder is loaded from the stored selection before the list is asked, just after,
			// for the name that follows the selected file.
			adapter.activity.fileListView.loadDirectory(new File(MainActivity.appUtils.getSelectedFolder(adapter.activity.getApplicationContext())));
			action = MainActivity.appUtils;
			Context applicationContext2 = adapter.activity.getApplicationContext();
			MyFileListView fileListView = adapter.activity.fileListView;
			action = MainActivity.appUtils;
			AppUtils.setSelectedNextFile(applicationContext2, fileListView.getNextFileName(MainActivity.appUtils.getSelectedFile(adapter.activity.getApplicationContext())));
			action = MainActivity.appUtils;
			// The path is rebuilt from the stored selection, so for an image book it may name the
			// history file picked above. For example, directory /sdcard/pics with history file
			// /sdcard/pics/b.jpg gives /sdcard/pics/b.jpg, even if the tapped book was a.jpg.
			str = MainActivity.appUtils.getSelectedFolder(adapter.activity.getApplicationContext()) + "/" + MainActivity.appUtils.getSelectedFile(adapter.activity.getApplicationContext());
			// A history record with a non-negative id means the file was opened before. The dialog
			// then offers three choices: resume, delete, or restart from the beginning of this
			// path.
			if (adapter.activity.historyDb.findByPath(str).id >= 0) {
				new AlertDialog.Builder(adapter.activity).setIcon((int) R.drawable.book2).setTitle((int) R.string.bookcase).setMessage((int) R.string.select_want_to_do).setPositiveButton((int) R.string.read_from_last, new ReadLastListener(this)).setNegativeButton((int) R.string.del, new DeleteBookmarkedListener(this, shelfPosition, bookPosition)).setNeutralButton((int) R.string.read_from_first, new ReadFromFirstListener(this, str)).create().show();
			} else {
				new AlertDialog.Builder(adapter.activity).setIcon((int) R.drawable.book2).setTitle((int) R.string.bookcase).setMessage((int) R.string.select_want_to_do).setPositiveButton((int) R.string.read, new ReadListener(this)).setNegativeButton((int) R.string.del, new DeleteBookListener(this, shelfPosition, bookPosition)).create().show();
			}
		} else {
			new AlertDialog.Builder(adapter.activity).setIcon((int) R.drawable.book2).setTitle((int) R.string.bookcase).setMessage(R.string.delete_not_exist_file).setPositiveButton(R.string.yes, new DeleteConfirmListener(this, shelfPosition, bookPosition)).setNegativeButton(R.string.no, new CancelListener(this)).create().show();
		}
	}
}
