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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

	@Test
	public void aLongPressMarksTheWordAndOffersTheDictionaryAppsOnlyWithTheOptionOn() throws Exception {
		ComponentName dictionary = new ComponentName("com.example.dict", "com.example.dict.Lookup");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(dictionary);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addIntentFilterForActivity(dictionary, new IntentFilter(MediaStore.INTENT_ACTION_MEDIA_SEARCH));
		MainActivity main = Books.open(Books.write("dict/book.txt", Books.lines(100)));
		Books.surface(main);

		((CheckBox) main.findViewById(R.id.chUseDictionary)).setChecked(false);
		int dialogs = ShadowDialog.getShownDialogs().size();
		longPressOnTheWordThe(main);
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		((CheckBox) main.findViewById(R.id.chUseDictionary)).setChecked(true);
		longPressOnTheWordThe(main);
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertNotNull(chooser);
		PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
		assertEquals("the", MainActivity.text.substring((Integer) Books.field(main, "highlightStart"), (Integer) Books.field(main, "highlightEnd")));
		ListView apps = find(chooser.findViewById(android.R.id.content), ListView.class);
		assertEquals(1, apps.getAdapter().getCount());
		apps.performItemClick(null, 0, 0);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.example.dict", sent.getComponent().getPackageName());
		assertEquals("the", sent.getStringExtra("query"));
		assertTrue(page.start >= 0);
	}

	/** A long press on "the" in the third line of the page shown. */
	private static void longPressOnTheWordThe(MainActivity main) {
		PageInfo page = main.getPageInfo(main.curlView.getPageIndex());
		TextView measure = main.findViewById(R.id.tvTempText);
		Layout layout = measure.getLayout();
		int lineStart = layout.getLineStart(layout.getLineForOffset(page.start) + 2);
		String line = MainActivity.text.substring(lineStart, MainActivity.text.indexOf("\n", lineStart));
		float left = measure.getPaint().measureText(line.substring(0, line.indexOf(" the ") + 2));
		float x = left + main.appUtils.dpToPx(main, 5.5f);
		float top = page.lineOffsets[2] + 2;
		float y = (top + main.topMargin) * main.curlView.getHeight() / main.pageHeight;
		long down = SystemClock.uptimeMillis();
		main.curlView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		Books.pause(1600);
		main.curlView.dispatchTouchEvent(MotionEvent.obtain(down, down + 1700, MotionEvent.ACTION_UP, x, y, 0));
		Books.settle();
	}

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
