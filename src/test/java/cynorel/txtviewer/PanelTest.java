/*
 * Robolectric tests of the floating reading panel. Each test picks a book through Books, launches
 * MainActivity, opens PanelService with Books.openPanel, then drives views inside
 * PanelService.panelLayout and checks the service's fields. Some of that state is static
 * (panelLayout, panelReady, textPosition, blankWidth, screenWidth), so each check reads whatever
 * the most recent openPanel left there. assertOpenAtRest is the shared check that a slide has
 * finished. swipeLeft is the shared page-turn gesture.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.HistoryDb;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	@Test
	public void hidingTheReaderStartsThePanelOnTheCurrentPageAndASwipeTurnsIt() {
		File book = Books.write("books/panel.txt", Books.lines(400));
		Books.select(book);
		PanelService service = Books.openPanel(Books.launch());
		// A BitmapDrawable background on the portrait back view shows that the current page was
		// drawn into the panel as an image.
		View page = PanelService.panelLayout.findViewById(R.id.lyPortraitBack);
		assertTrue(page.getBackground() instanceof BitmapDrawable);
		assertOpenAtRest(service);

		// startPosition is read before the swipes because each left swipe must advance it by
		// exactly one: a value of 5 must become 7.
		int before = service.startPosition;
		swipeLeft(PanelService.panelLayout.findViewById(R.id.flFakeScreenTouch));
		Books.settle();
		swipeLeft(PanelService.panelLayout.findViewById(R.id.flFakeScreenTouch));
		Books.settle();
		assertEquals(before + 2, service.startPosition);
		// The history row stored under the book's path must hold the same offset as
		// PanelService.textPosition. It must be above zero because the swipes moved past the first
		// page.
		BookmarkRecord record = new HistoryDb(service).findByPath(book.getPath());
		assertEquals(PanelService.textPosition, record.offsetStart);
		assertTrue(record.offsetStart > 0);
	}

	@Test
	public void theStripButtonParksTheStripReopensAndAStopInASlideLeavesNoWindow() {
		Books.select(Books.write("books/park.txt", Books.lines(200)));
		PanelService service = Books.openPanel(Books.launch());
		// The x of the fully open panel is kept so the reopened panel can be compared against it.
		int open = service.panelLayoutParams.x;
		PanelService.panelLayout.findViewById(R.id.lyCloseBtn).performClick();
		Books.pause(1500);
		// When parked, the panel sits at blankWidth - screenWidth. For example, a blankWidth of 40
		// and a screenWidth of 1080 give an x of -1040.
		assertEquals(PanelService.blankWidth - PanelService.screenWidth, service.panelLayoutParams.x);
		assertFalse(PanelService.panelReady);
		android.widget.TextView measure = PanelService.panelLayout.findViewById(R.id.tvTempText);
		// The measuring text view must be laid out at the width AppUtils.getTempTextViewWidth
		// reports, even while the panel is parked.
		assertEquals(AppUtils.getTempTextViewWidth(service), measure.getWidth());

		Books.dragOpen();
		assertEquals(open, service.panelLayoutParams.x);
		assertOpenAtRest(service);

		// The close click starts a slide, and the stop intent and onDestroy arrive while it is
		// still running. The layout must then be detached, rather than reattached by the
		// unfinished slide.
		PanelService.panelLayout.findViewById(R.id.lyCloseBtn).performClick();
		service.onStart(new Intent("QUICK_PANEL_STOP"), 3);
		service.onDestroy();
		Books.pause(500);
		assertFalse(PanelService.panelLayout.isAttachedToWindow());
	}

	/** Open, with nothing left sliding, and the option bar back. */
	private static void assertOpenAtRest(PanelService service) {
		assertTrue(PanelService.panelReady);
		// x is read, and after a pause read again. An equal value proves no slide is still moving
		// the window.
		int x = service.panelLayoutParams.x;
		Books.pause(500);
		assertEquals(x, service.panelLayoutParams.x);
		// No message 0 may remain queued on slideRightHandler, or a slide would resume later.
		assertFalse(service.slideRightHandler.hasMessages(0));
		assertEquals(View.VISIBLE, PanelService.panelLayout.findViewById(R.id.lyOption).getVisibility());
	}

	@Test
	public void anImageArchiveAndAnEpubShowTheirPagesInThePanelAndTheChapterEndIsSeen() {
		// One 60x80 red JPEG is stored three times in the zip, so the panel should list exactly
		// three images.
		byte[] red = Books.image("jpg", 60, 80, 0xCC2222);
		Books.select(Books.zip("books/pictures.zip", "a1.jpg", red, "a2.jpg", red, "a3.jpg", red));
		PanelService service = Books.openPanel(Books.launch());
		assertEquals(FileKind.FILE_KIND_IMAGE, service.fileKind);
		assertEquals(3, service.imageFiles.size());
		assertTrue(PanelService.panelLayout.findViewById(R.id.lyPortraitBack).getBackground() instanceof BitmapDrawable);

		// A fresh MainActivity on the image book is used to press the image hide-panel button.
		// That button must answer with the open_panel message dialog.
		MainActivity pictures = Books.launch();
		pictures.findViewById(R.id.btHidePanelImage).performClick();
		assertEquals(pictures.getString(R.string.open_panel), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		Books.select(Books.epub("books/story.epub", "Dawn", "The sun came up over the hill.", "Dusk", "The moon rose late."));
		service = Books.openPanel(Books.launch());
		assertTrue(service.isEpub);
		assertTrue(PanelService.pageText.toString().contains("The sun came up"));
		assertEquals(2, service.chapterTitles.size());
		View popup = PanelService.panelLayout.findViewById(R.id.lyPopup);
		// The loop tries at most five swipes, stopping as soon as the chapter-end popup shows.
		// With two one-line chapters it should appear well within that.
		for (int i = 0; i < 5 && popup.getVisibility() != View.VISIBLE; i++) {
			swipeLeft(PanelService.panelLayout.findViewById(R.id.flFakeScreenTouch));
			Books.settle();
		}
		assertEquals(View.VISIBLE, popup.getVisibility());
	}

	@Test
	public void theNotificationStopsThePanelAndAMissingPermissionIsAskedFor() {
		Books.select(Books.write("books/short.txt", Books.lines(50)));
		MainActivity main = Books.launch();
		PanelService service = Books.openPanel(main);
		// The stop intent reaches onStart directly. Robolectric records the stopSelf request as
		// the application's next stopped service.
		service.onStart(new Intent("QUICK_PANEL_STOP"), 2);
		Intent stopped = shadowOf(service.getApplication()).getNextStoppedService();
		assertEquals(PanelService.class.getName(), stopped.getComponent().getClassName());

		// With overlay drawing denied, the hide-panel button asks first. Its positive button must
		// open the system overlay-permission screen.
		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
		main = Books.launch();
		main.findViewById(R.id.btHidePanel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
	}

	private static void swipeLeft(View view) {
		// All three events share one downTime and y of 300, while x falls 300, 200, 100 over 100
		// ms. That is a 200-pixel leftward drag.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
