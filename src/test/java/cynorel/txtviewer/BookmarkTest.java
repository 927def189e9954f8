/*
 * Drives the reading screen under Robolectric to check bookmarks, the history of opened files and
 * favourites added from the file list. Each test writes a text file to storage through Books and
 * opens it. It turns pages with the volume-down key once volume-key paging is on, and records the
 * page text so that later jumps can be compared with it. Bookmarks are added through the favourite
 * button and its confirmation dialog. List rows are built straight from the adapters and clicked
 * through their inner views.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

	@Test
	public void twoBookmarksAreListedJumpedToAndOneDeleted() {
		MainActivity main = Books.open(Books.write("marks/book.txt", Books.lines(400)));
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		addBookmark(main);
		String second = Books.pageText(main);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		addBookmark(main);
		String fourth = Books.pageText(main);
		ListView list = main.findViewById(R.id.lvBookmark);
		// Two bookmarks give three rows, and rows 1 and 2 below jump to the two bookmarked pages,
		// so row 0 is neither of them.
		assertEquals(3, list.getAdapter().getCount());

		row(list, 1).findViewById(R.id.lyMain).performClick();
		Books.settle();
		assertEquals(second, Books.pageText(main));
		row(list, 2).findViewById(R.id.lyMain).performClick();
		Books.settle();
		assertEquals(fourth, Books.pageText(main));

		row(list, 1).findViewById(R.id.lyRemove).performClick();
		assertEquals(2, list.getAdapter().getCount());
		// One press from page 1 gave page 2, and two more gave page 4, so removing row 1 drops the
		// page-2 bookmark and leaves the page-4 one first in favorites.
		assertEquals(4, main.favorites.get(0).page);
	}

	@Test
	public void theHistoryListsTheFileAndReopensItWhereItWasLeft() {
		File first = Books.write("marks/first.txt", Books.lines(300));
		Books.write("marks/second.txt", Books.lines(20));
		MainActivity main = Books.open(first);
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		String left = Books.pageText(main);
		Books.tapRow(main, "second.txt");
		// The tap opens the second file in the background; the wait holds until both the open flag
		// and the selected name show it.
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && "second.txt".equals(AppUtils.getSelectedFile(main)));

		ListView history = main.findViewById(R.id.lvHistory);
		// Entry 1 of the history, not entry 0, holds the file that was left for the other one.
		assertEquals(first.getPath(), MainActivity.bookmarks.get(1).filePath);
		row(history, 1).findViewById(R.id.lyMain).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && "first.txt".equals(AppUtils.getSelectedFile(main)));
		// Reopening from the history lands on the page that was shown when the file was left.
		assertEquals(left, Books.pageText(main));
		TextView card = main.findViewById(R.id.lyLastOpen).findViewById(R.id.tvText);
		assertEquals(left, card.getText().toString());
	}

	@Test
	public void aFavouriteFromTheFileListIsAddedAndRemoved() {
		File file = Books.write("marks/fav.txt", Books.lines(40));
		// Only the folder is selected here, not a file, so the book is opened through its row in
		// the file list.
		AppUtils.setSelectedFoler(org.robolectric.RuntimeEnvironment.getApplication(), file.getParent());
		MainActivity main = Books.launch();
		Books.tapRow(main, "fav.txt");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text != null);
		addBookmark(main);
		main.findViewById(R.id.btFavoriteAdd).performClick();
		// btFavoriteAdd asks for confirmation; the positive button adds the file, and the toast
		// text is checked to confirm it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertEquals(main.getString(R.string.added), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		main.refreshBookmarks();
		ListView list = main.findViewById(R.id.lvBookmark);
		// One bookmark plus one favourite give three rows, and removing row 2 takes one of them
		// out.
		assertEquals(3, list.getAdapter().getCount());
		row(list, 2).findViewById(R.id.lyRemove).performClick();
		assertEquals(2, list.getAdapter().getCount());
	}

	/**
	 * Adds a bookmark on the page shown: the favourite button opens a dialog, its positive button
	 * confirms, and settle runs what the click left due on the main thread before the caller reads
	 * the list.
	 */
	private static void addBookmark(MainActivity main) {
		main.findViewById(R.id.btFavorite).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
	}

	/**
	 * Builds a fresh view for the row with no recycled view, so clicks on its inner views run
	 * whatever the adapter attached to them.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
