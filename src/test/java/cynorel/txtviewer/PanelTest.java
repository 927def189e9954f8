package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import cynorel.txtviewer.db.BookmarkRecord;
import cynorel.txtviewer.db.HistoryDb;

@RunWith(RobolectricTestRunner.class)
public class PanelTest {

	@Test
	public void hidingTheReaderStartsThePanelOnTheCurrentPageAndASwipeTurnsIt() {
		File book = Books.write("books/panel.txt", Books.lines(400));
		Books.select(book);
		MainActivity main = Books.launch();
		ShadowSettings.setCanDrawOverlays(true);

		main.findViewById(R.id.btHidePanel).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Books.settle();
		Intent panelScreen = shadowOf(main).getNextStartedActivity();
		assertEquals(TextViewerPanelActivity.class.getName(), panelScreen.getComponent().getClassName());

		TextViewerPanelActivity starter = Robolectric.buildActivity(TextViewerPanelActivity.class, panelScreen).setup().get();
		Books.settle();
		Intent serviceIntent = shadowOf(starter).getNextStartedService();
		assertEquals(PanelService.class.getName(), serviceIntent.getComponent().getClassName());

		PanelService service = Robolectric.buildService(PanelService.class, serviceIntent).create().startCommand(0, 1).get();
		Books.waitUntil(() -> service.hasBackground);
		View page = PanelService.panelLayout.findViewById(R.id.lyPortraitBack);
		assertTrue(page.getBackground() instanceof BitmapDrawable);

		int before = service.startPosition;
		swipeLeft(PanelService.panelLayout.findViewById(R.id.flFakeScreenTouch));
		Books.settle();
		assertEquals(before + 1, service.startPosition);
		HistoryDb history = new HistoryDb(service);
		BookmarkRecord record = history.findByPath(book.getPath());
		assertTrue(record.id >= 0);
	}

	private static void swipeLeft(View view) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 300, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
