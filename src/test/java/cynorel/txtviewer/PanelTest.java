package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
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
		View page = PanelService.panelLayout.findViewById(R.id.lyPortraitBack);
		assertTrue(page.getBackground() instanceof BitmapDrawable);

		int before = service.startPosition;
		swipeLeft(PanelService.panelLayout.findViewById(R.id.flFakeScreenTouch));
		Books.settle();
		assertEquals(before + 1, service.startPosition);
		BookmarkRecord record = new HistoryDb(service).findByPath(book.getPath());
		assertTrue(record.id >= 0);
	}

	@Test
	public void anImageArchiveAndAnEpubShowTheirPagesInThePanel() {
		byte[] red = Books.image("jpg", 60, 80, 0xCC2222);
		Books.select(Books.zip("books/pictures.zip", "a1.jpg", red, "a2.jpg", red, "a3.jpg", red));
		PanelService service = Books.openPanel(Books.launch());
		assertEquals(FileKind.FILE_KIND_IMAGE, service.fileKind);
		assertEquals(3, service.imageFiles.size());
		assertTrue(PanelService.panelLayout.findViewById(R.id.lyPortraitBack).getBackground() instanceof BitmapDrawable);

		Books.select(Books.epub("books/story.epub", "Dawn", "The sun came up over the hill.", "Dusk", "The moon rose late."));
		service = Books.openPanel(Books.launch());
		assertTrue(service.isEpub);
		assertTrue(PanelService.pageText.toString().contains("The sun came up"));
		assertEquals(2, service.chapterTitles.size());
	}

	@Test
	public void theNotificationStopsThePanelAndAMissingPermissionIsAskedFor() {
		Books.select(Books.write("books/short.txt", Books.lines(50)));
		MainActivity main = Books.launch();
		PanelService service = Books.openPanel(main);
		service.onStart(new Intent("QUICK_PANEL_STOP"), 2);
		Intent stopped = shadowOf(service.getApplication()).getNextStoppedService();
		assertEquals(PanelService.class.getName(), stopped.getComponent().getClassName());

		org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
		main = Books.launch();
		main.findViewById(R.id.btHidePanel).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivity().getAction());
	}

	private static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
