/*
 * Robolectric tests that drive MainActivity's text-size, font, line-joining and colour controls as
 * a user would, then check the laid-out pages and stored settings. Native graphics mode lets text
 * really be measured and drawn. Seek bars move through setSeek, which plays a whole drag on the
 * bar's listener. Fonts are compared by widthIn, the measured width of a sample string, rather
 * than by Typeface identity. Colours are checked by reading pixels of renderPage.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.content.Intent;
import android.widget.ListView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppearanceTest {

	@Test
	public void aLargerTextShowsFewerCharactersAndASmallerMoreOnTheSameText() {
		MainActivity main = Books.open(Books.write("look/book.txt", Books.lines(600)));
		// With volume keys turning pages, four presses move reading four pages in, so the checks
		// below test that the reading position survives a re-layout and not just page one.
		AppUtils.setUseSoundKeyForCurling(main, true);
		for (int i = 0; i < 4; i++) Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		PageInfo before = main.getPageInfo(main.curlView.getPageIndex());
		int reading = before.start;
		main.findViewById(R.id.btToolTextSize).performClick();
		main.findViewById(R.id.btModeSize).performClick();

		// Progress counts up from minTextSize, so the current size minus minTextSize plus 8 asks
		// for a size 8 larger: size 20 with minimum 10 gives progress 18.
		setSeek(main, R.id.sbTextSize, AppUtils.getTextSize(main) - main.minTextSize + 8);
		PageInfo larger = main.getPageInfo(main.curlView.getPageIndex());
		assertTrue(larger.end - larger.start < before.end - before.start);
		// The page re-laid at the larger size must still hold the character that began the earlier
		// page.
		assertTrue(larger.start <= reading && reading < larger.end);
		// The page-info label must end with how far the page's end lies through the whole text, to
		// one decimal: end 1500 of 30000 characters gives "5.0%".
		String percent = String.format("%.1f", 100f * larger.end / MainActivity.text.length()) + "%";
		assertTrue(((TextView) main.findViewById(R.id.tvPageInfo)).getText().toString().endsWith(" " + percent));

		setSeek(main, R.id.sbTextSize, 0);
		PageInfo smaller = main.getPageInfo(main.curlView.getPageIndex());
		assertTrue(smaller.end - smaller.start > before.end - before.start);
		// At the smallest size the page may start up to 40 characters after the old reading
		// position, but must still reach past it.
		assertTrue(smaller.start <= reading + 40 && reading < smaller.end);
	}

	@Test
	public void aTtfFileOnTheDeviceIsListedByItsOwnNameAndApplies() throws Exception {
		Books.write("fonts/Reader.ttf", Files.readAllBytes(Paths.get("src/main/assets/fonts/NanumGothic.ttf")));
		MainActivity main = Books.open(Books.write("look/font.txt", Books.lines(30)));
		int index = main.fontTitles.indexOf(new File(Books.storage(), "fonts/Reader.ttf").getPath());
		assertTrue(index >= 0);
		assertTrue(main.fontItems.get(index).startsWith("DejaVu"));

		main.findViewById(R.id.btToolTextSize).performClick();
		main.findViewById(R.id.btModeFont).performClick();
		Typeface before = ((TextView) main.findViewById(R.id.tvTempText)).getTypeface();
		// Seek positions run one above fontTitles indexes, as the stored position index + 1 shows.
		setSeek(main, R.id.sbTextFont, index + 1);
		assertEquals(index + 1, AppUtils.getFontPos3(main));
		assertNotEquals(before, ((TextView) main.findViewById(R.id.tvTempText)).getTypeface());
	}

	@Test
	public void anOtherFontFileAndTheBundledFontsApply() throws Exception {
		Books.write("picked/Serif.ttf", Files.readAllBytes(Paths.get("src/main/assets/fonts/NanumMyeongjo.ttf")));
		MainActivity main = Books.open(Books.write("look/font.txt", Books.lines(30)));
		main.findViewById(R.id.btToolTextSize).performClick();
		main.findViewById(R.id.btModeFont).performClick();
		main.findViewById(R.id.btFontSelect).performClick();
		ListView fonts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view_dialog);
		int other = fonts.getAdapter().getCount() - 1;
		// The last row of the font dialog starts a file picker for a font file elsewhere on the
		// device.
		fonts.performItemClick(null, other, other);
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, pick).setup().get();
		picker.adapter.performItemClick(null, picker.adapter.indexOfPath("/picked"), picker.adapter.indexOfPath("/picked"));
		picker.adapter.performItemClick(null, picker.adapter.indexOfPath("Serif.ttf"), picker.adapter.indexOfPath("Serif.ttf"));
		// The picker's result code and intent are fed back to MainActivity as the result of the
		// captured request.
		shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Books.settle();
		assertEquals(widthIn(Typeface.createFromFile(new File(Books.storage(), "picked/Serif.ttf"))), widthIn(tempTextFont(main)), 0.01f);

		// A position past every listed font selects the bundled NanumGothic asset, as the width
		// check shows.
		setSeek(main, R.id.sbTextFont, main.fontItems.size() + 1);
		assertEquals(main.fontItems.size() + 1, AppUtils.getFontPos3(main));
		assertEquals(widthIn(Typeface.createFromAsset(main.getAssets(), "fonts/NanumGothic.ttf")), widthIn(tempTextFont(main)), 0.01f);
	}

	@Test
	public void joinLinesPutsTheLinesOfAParagraphTogetherOnThePage() {
		MainActivity main = Books.open(Books.write("look/join.txt", Books.lines(60)));
		int before = main.getPageInfo(1).lineCount;
		main.findViewById(R.id.cbArrangeLineFeed).performClick();
		Books.settle();
		assertTrue(((TextView) main.findViewById(R.id.tvTempText)).getText().toString().startsWith("Line 1 of the book. Line 2 of"));
		// Joined paragraphs must let page 1 hold more than twice its old line count of single
		// lines: 20 lines before means over 2 × 20 × 19 = 760 characters.
		assertTrue(main.getPageInfo(1).end - main.getPageInfo(1).start > 2 * before * "Line 1 of the book.".length());
	}

	private static Typeface tempTextFont(MainActivity main) {
		return ((TextView) main.findViewById(R.id.tvTempText)).getTypeface();
	}

	private static float widthIn(Typeface face) {
		android.graphics.Paint paint = new android.graphics.Paint();
		paint.setTextSize(40);
		paint.setTypeface(face);
		return paint.measureText("Wide MMM words iii");
	}

	@Test
	public void coloursByHexAndByThePickerShowOnThePage() {
		MainActivity main = Books.open(Books.write("look/colour.txt", Books.lines(60)));
		main.findViewById(R.id.btToolTextColor).performClick();
		EditText hex = main.findViewById(R.id.etColorCode);
		hex.setText("CC0000");
		assertEquals(0xFFCC0000, AppUtils.getTextColor(main));
		assertTrue(holdsRed(main.renderPage(1), main.findViewById(R.id.lyTopBar).getHeight()));

		// Text that is not hex leaves the colour as it was; a leading # is accepted, and the
		// colour comes back fully opaque.
		hex.setText("zzzzzz");
		assertEquals(0xFFCC0000, AppUtils.getTextColor(main));
		hex.setText("#0000CC");
		assertEquals(0xFF0000CC, AppUtils.getTextColor(main));

		main.findViewById(R.id.btToolBackground).performClick();
		android.widget.Gallery presets = main.findViewById(R.id.gaBackground);
		// The preset next to last opens the background colour picker instead of applying a preset,
		// which the tool type shows after the pause.
		presets.performItemClick(null, MainActivity.backgroundCount - 2, 0);
		Books.pause(1000);
		assertEquals(ToolType.TOOLS_BACKGROUND_COLOR, main.toolType);
		View picker = main.findViewById(R.id.vSatVal);
		// A touch at the picker's bottom-right corner sets black, which must then fill the page's
		// corner pixel.
		touch(picker, picker.getWidth(), picker.getHeight());
		assertEquals(Color.BLACK, AppUtils.getBackgroundColor(main));
		assertEquals(Color.BLACK, main.renderPage(1).getPixel(2, 2));
	}

	/** Whether the text lines drawn on the page, below the top bar, are red (anti-aliased edges aside). */
	private static boolean holdsRed(Bitmap page, int top) {
		for (int x = 0; x < page.getWidth(); x++) {
			for (int y = top; y < page.getHeight(); y++) {
				int pixel = page.getPixel(x, y);
				// A pixel counts as red above 150 red with green and blue under 90; CC0000 gives
				// red 204.
				if (Color.red(pixel) > 150 && Color.green(pixel) < 90 && Color.blue(pixel) < 90) return true;
			}
		}
		return false;
	}

	private static void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y, 0));
		Books.settle();
	}

	/** A drag of a seek bar to a value, as the user lets go of it. */
	private static void setSeek(MainActivity main, int id, int value) {
		SeekBar bar = main.findViewById(id);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// setProgress alone reports the change as not from the user, so the listener also gets
		// onProgressChanged with fromUser true, between the start and stop of tracking, as in a
		// real drag.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(value);
		listener.onProgressChanged(bar, value, true);
		listener.onStopTrackingTouch(bar);
		Books.pause(600);
	}
}
