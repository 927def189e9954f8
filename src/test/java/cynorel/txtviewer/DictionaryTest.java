/*
 * Checks the long-press dictionary lookup on the reading screen. A fake dictionary activity is
 * registered for the media search action. Long presses are aimed at a word by measuring the line's
 * text with the page's paint, and the marked range is read from MainActivity's private fields.
 * With the dictionary option off a long press must show no dialog. With it on, the chooser lists
 * the app and sends the word as the query extra.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DictionaryTest {

	@Test
	public void aLongPressMarksTheWordAndOffersTheDictionaryAppsOnlyWithTheOptionOn() throws Exception {
		ComponentName dictionary = new ComponentName("com.example.dict", "com.example.dict.Lookup");
		// The package manager gets one activity answering MediaStore.INTENT_ACTION_MEDIA_SEARCH,
		// so exactly one app should appear in the chooser.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dictionary);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(dictionary, new IntentFilter(MediaStore.INTENT_ACTION_MEDIA_SEARCH));
		MainActivity main = Books.open(Books.write("dict/book.txt", Books.lines(100)));
		Books.surface(main);

		((CheckBox) main.findViewById(R.id.chUseDictionary)).setChecked(false);
		// The number of dialogs shown before the press; with the option off it must not grow.
		int dialogs = ShadowDialog.getShownDialogs().size();
		longPressOnTheWordThe(main);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		((CheckBox) main.findViewById(R.id.chUseDictionary)).setChecked(true);
		longPressOnTheWordThe(main);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertNotNull(chooser);
		PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
		// highlightStart and highlightEnd are read by reflection and bound the marked word within
		// the whole text.
		assertEquals("the", MainActivity.text.substring((Integer) Books.field(main, "highlightStart"), (Integer) Books.field(main, "highlightEnd")));
		ListView apps = find(chooser.findViewById(android.R.id.content), ListView.class);
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(null, 0, 0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.dict", sent.getComponent().getPackageName());
		assertEquals("the", sent.getStringExtra("query"));
		assertTrue(page.start >= 0);
	}

	@Test
	public void aLongPressLooksUpAndMarksTheWordUnderTheFinger() throws Exception {
		MainActivity main = Books.open(Books.write("dict/numbers.txt", Books.lines(120)));
		Books.surface(main);
		AppUtils.setUseSoundKeyForCurling(main, true);
		// Two page turns, so the rows tested are not on the file's first page.
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		Books.key(main, android.view.KeyEvent.KEYCODE_VOLUME_DOWN);
		((CheckBox) main.findViewById(R.id.chUseDictionary)).setChecked(true);
		for (int row : new int[] { 1, 4, 14 }) {
			PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
			Layout layout = ((TextView) main.findViewById(R.id.tvTempText)).getLayout();
			// The line holding page.start is the page's first row in the measured layout, and
			// adding row picks the row-th line below it.
			int lineStart = layout.getLineStart(layout.getLineForOffset(page.start) + row);
			String number = MainActivity.text.substring(lineStart + 5, MainActivity.text.indexOf(" ", lineStart + 5));
			longPress(main, row, "Line ", number);
			int start = (Integer) Books.field(main, "highlightStart");
			assertEquals(number, MainActivity.text.substring(start, (Integer) Books.field(main, "highlightEnd")));
			// The highlight must start at the number itself, not anywhere else in the line.
			assertEquals(lineStart + 5, start);
		}
	}

	/** A long press on "the" in the third line of the page shown. */
	private static void longPressOnTheWordThe(MainActivity main) {
		longPress(main, 2, "Line 3 of ", "the");
	}

	/** A long press where the page shows the word after the given start of the row's line. */
	private static void longPress(MainActivity main, int row, String before, String word) {
		PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
		android.graphics.Paint paint = ((TextView) main.findViewById(R.id.tvTempText)).getPaint();
		// x lands on the middle of the word: the left margin, 3 dp scaled by the activity's scale,
		// the width of the text before it and half the word's width.
		float x = AppUtils.getLeftMargin(main) + AppUtils.dpToPx(main, 3 * main.scale) + paint.measureText(before) + paint.measureText(word) / 2;
		// y is the top bar height, plus the row's offset on the page, plus half of lineOffsets[1],
		// which is half a row when the first row sits at offset 0.
		float y = main.findViewById(R.id.lyTopBar).getHeight() + page.lineOffsets[row] + page.lineOffsets[1] / 2f;
		long down = SystemClock.uptimeMillis();
		main.curlView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding the finger down for 1.6 s of real and main-thread time lets the long-press timer
		// fire before the finger lifts at 1.7 s.
		Books.pause(1600);
		main.curlView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1700, MotionEvent.ACTION_UP, x, y, 0));
		Books.settle();
	}

	/**
	 * Depth-first search for the first view of the type below the given view; null when none
	 * matches.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

}
