/*
 * Robolectric tests of reading in MainActivity. They cover opening files in two encodings, turning
 * pages with the volume keys, jumping with the seek bar, reopening where reading stopped, the
 * offer of the folder's next file, and an empty file. Volume keys turn pages only after
 * AppUtils.setUseSoundKeyForCurling is set to true, so each test that presses them sets it first.
 * Results are read from MainActivity's static text and bookmarks as well as from the views.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	@Test
	public void aUtf8AndAKoreanFileOpenOnTheirFirstPageGoIntoTheHistoryAndKeepTheirTitle() {
		Books.write("read/english.txt", "Hello reader, caf\u00e9 ol\u00e9.\n" + Books.lines(30));
		StringBuilder korean = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			korean.append("\uc548\ub155\ud558\uc138\uc694 \ub3c5\uc790\ub2d8. \ud55c\uae00 \ubb38\uc7a5\uc785\ub2c8\ub2e4.\n");
		}
		// The Korean text is written as EUC-KR bytes, so the app has to find that charset itself
		// to show it correctly.
		File euckr = Books.write("read/korean.txt", korean.toString().getBytes(Charset.forName("EUC-KR")));
		// Both files are written under "read", so choosing the parent folder lists them together.
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), euckr.getParent());
		MainActivity main = Books.launch();

		Books.tapRow(main, "english.txt");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main));
		// Page index 1 is the first page of a non-empty book.
		assertEquals(1, main.curlView.getPageIndex());
		assertTrue(Books.pageText(main).startsWith("Hello reader, caf\u00e9"));
		// bookmarks.get(0) must be the book just opened, stored under its full path.
		assertEquals(new File(euckr.getParent(), "english.txt").getPath(), MainActivity.bookmarks.get(0).filePath);
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals("english", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());

		Books.tapRow(main, "korean.txt");
		// The extra check that the text no longer starts with 'H' keeps the wait from ending on
		// the English book still loaded.
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text.charAt(0) != 'H');
		assertTrue(Books.pageText(main).startsWith("\uc548\ub155\ud558\uc138\uc694 \ub3c5\uc790\ub2d8."));
		assertEquals("korean", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());

		// The encoding picker opens on the charset in use.
		main.findViewById(R.id.tvEncording).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// EUC-KR's index in CharsetDetector.charsetNames serves as both list position and id for
		// the click.
		int eucKr = java.util.Arrays.asList(CharsetDetector.charsetNames).indexOf("EUC-KR");
		picker.getListView().performItemClick(null, eucKr, eucKr);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main));
		main.findViewById(R.id.tvEncording).performClick();
		// Reopening the picker after the reload must show that same row checked.
		assertEquals(eucKr, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
	}

	@Test
	public void pagesTurnForwardAndBackJumpByTheSeekBarAndReopenWhereLeft() {
		File book = Books.write("read/long.txt", Books.lines(400));
		MainActivity main = Books.open(book);
		AppUtils.setUseSoundKeyForCurling(main, true);
		String first = Books.pageText(main);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(2, main.curlView.getPageIndex());
		String second = Books.pageText(main);
		// The second page must begin exactly where the first ends. The first page starts at offset
		// 0, so its length is the offset of the next page, with no gap or overlap.
		assertTrue(MainActivity.text.indexOf(second) == first.length());
		Books.key(main, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(first, Books.pageText(main));

		SeekBar seek = main.findViewById(R.id.sbPage);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seek).getOnSeekBarChangeListener();
		int middle = MainActivity.text.indexOf("Line 200 ");
		// The listener gets start, change and stop in the order a real drag gives them.
		listener.onStartTrackingTouch(seek);
		seek.setProgress(middle);
		listener.onProgressChanged(seek, middle, true);
		listener.onStopTrackingTouch(seek);
		Books.settle();
		PageInfo shown = main.getPageInfo(main.curlView.getPageIndex());
		// The shown page covers the offset as a half-open range, start <= offset < end.
		assertTrue(shown.start <= middle && middle < shown.end);

		int page = main.curlView.getPageIndex();
		main.finish();
		MainActivity again = Books.open(book);
		// Finishing and opening the same book again must restore the page index saved on leaving.
		assertEquals(page, again.curlView.getPageIndex());
	}

	@Test
	public void theLastPageOffersTheNextFileOfTheFolder() {
		// alpha.txt holds a single short line, so one page turn runs past its end and triggers the
		// offer.
		File first = Books.write("series/alpha.txt", "The end is near.\n");
		Books.write("series/beta.txt", "Part two begins here.\n");
		Books.write("series/korean.txt", "Another.\n");
		MainActivity main = Books.open(first);
		AppUtils.setUseSoundKeyForCurling(main, true);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && MainActivity.text.toString().startsWith("Part two"));
		// Accepting the offer must open beta.txt, the file expected after alpha.txt, and record it
		// as the selected file.
		assertEquals("beta.txt", AppUtils.getSelectedFile(main));
	}

	@Test
	public void anEmptyFileOpensWithNoTextPage() {
		MainActivity main = Books.open(Books.write("read/empty.txt", ""));
		assertEquals(0, MainActivity.text.length());
		// An empty file stays at page index 0, not the 1 a non-empty book starts on, yet page 0
		// still has page info.
		assertEquals(0, main.curlView.getPageIndex());
		assertFalse(main.getPageInfo(0) == null);
	}
}
