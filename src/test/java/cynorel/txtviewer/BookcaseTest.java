/*
 * Robolectric tests of bookcases, named shelves of books that are made, renamed, filled and
 * emptied through MainActivity's buttons and the alert dialogs they raise. The answer helper
 * presses a button on the newest alert dialog and lets the app settle. The shelf helper builds a
 * row view from the shelf list's adapter, and book finds a book's item in that row by its position
 * in the bookcase's book list.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BookcaseTest {

	@Test
	public void booksFiledInABookcaseOpenFromTheShelfFromTheFirstOrTheLastPage() {
		File novel = Books.write("case/novel.txt", Books.lines(300));
		Books.write("case/essay.txt", "An essay.\n");
		MainActivity main = Books.open(novel);
		makeBookcase(main, "Novels");
		makeBookcase(main, "Essays");
		assertEquals(2, main.bookcases.size());

		main.findViewById(R.id.btAddToBookcase).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// setEntryDirectoryAlt selects essay.txt as the current file, so the second add files it
		// as well, into the same bookcase as the novel.
		main.setEntryDirectoryAlt(novel.getParent(), "essay.txt");
		answer(DialogInterface.BUTTON_POSITIVE);
		main.refreshShelf();
		// Bookcase order is not assumed: the index of Novels is looked up.
		int novels = main.bookcases.get(0).name.equals("Novels") ? 0 : 1;
		assertEquals(2, main.bookcases.get(novels).books.size());

		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		// Two page turns in, the shown text is kept to check that reopening the novel resumes
		// there.
		String left = Books.pageText(main);

		main.findViewById(R.id.btOpenBookcase).performClick();
		// Picking the Novels row and confirming turns on shelf mode.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(novels);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.inShelfMode);

		book(main, novels, "essay.txt").performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text.toString().startsWith("An essay"));

		// Positive on a shelved book reopens it where it was left, so the page text must match.
		book(main, novels, "novel.txt").performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text.toString().startsWith("Line 1 "));
		assertEquals(left, Books.pageText(main));

		book(main, novels, "novel.txt").performClick();
		// The neutral answer opens the novel at page index 1, as the wait checks.
		answer(DialogInterface.BUTTON_NEUTRAL);
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.curlView.getPageIndex() == 1);
	}

	@Test
	public void onTheShelfTabABookcaseIsMadeRenamedAndRemovedAndABookTakenOff() {
		MainActivity main = Books.open(Books.write("case/one.txt", "One.\n"));
		main.findViewById(R.id.btPanel).performClick();
		Books.pause(600);
		main.findViewById(R.id.tabRight2).performClick();
		Books.settle();
		int[] at = new int[2];
		// On the shelf tab the bookcase list starts at the screen's left edge.
		main.findViewById(R.id.lvBookcase).getLocationOnScreen(at);
		assertEquals(0, at[0]);

		// An empty name makes no bookcase.
		makeBookcase(main, "");
		assertEquals(0, main.bookcases.size());
		makeBookcase(main, "Old");
		main.findViewById(R.id.btAddToBookcase).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, ((ViewGroup) shelf(main, 0).findViewById(R.id.lyBookcase)).getChildCount());
		// A long press on the shelf name offers a rename, answered with New.
		shelf(main, 0).findViewById(R.id.lyShelfName).performLongClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("New");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("New", main.bookcases.get(0).name);

		// A long press on a book asks to remove it from the shelf.
		book(main, 0, "one.txt").performLongClick();
		assertEquals(main.getString(R.string.remove_book_from_shelf), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, ((ViewGroup) shelf(main, 0).findViewById(R.id.lyBookcase)).getChildCount());

		main.findViewById(R.id.btRemoveBookcase).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, main.bookcases.size());
		// With no bookcases left, the help view is shown.
		assertEquals(View.VISIBLE, main.findViewById(R.id.lyBookcaseHelp).getVisibility());
	}

	@Test
	public void aShelvedBookWhoseFileIsGoneIsDropped() {
		File gone = Books.write("case/gone.txt", "Soon gone.\n");
		MainActivity main = Books.open(gone);
		makeBookcase(main, "Shelf");
		main.findViewById(R.id.btAddToBookcase).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		main.refreshShelf();
		// The file is deleted after shelving; tapping its book and confirming drops it from the
		// shelf on the next refresh.
		assertTrue(gone.delete());
		book(main, 0, "gone.txt").performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		main.refreshShelf();
		assertEquals(0, main.bookcases.get(0).books.size());
	}

	private static void makeBookcase(MainActivity main, String name) {
		main.findViewById(R.id.btMakeBookcase).performClick();
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(name);
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		Books.settle();
	}

	private static View shelf(MainActivity main, int position) {
		ListView shelves = main.findViewById(R.id.lvBookcase);
		// Each call asks the adapter for a new row view rather than reading the list's on-screen
		// children.
		return shelves.getAdapter().getView(position, null, shelves);
	}

	/** The book item on a shelf whose title names the file. */
	private static View book(MainActivity main, int shelf, String fileName) {
		ViewGroup books = shelf(main, shelf).findViewById(R.id.lyBookcase);
		java.util.List<cynorel.txtviewer.db.Book> list = main.bookcases.get(shelf).books;
		for (int i = 0; i < list.size(); i++) {
			// Item order in the row is taken to follow the book list's order.
			if (list.get(i).fileName.equals(fileName)) return books.getChildAt(i).findViewById(R.id.lyBookItem);
		}
		throw new AssertionError("no book " + fileName);
	}
}
