/*
 * Robolectric tests, in native graphics mode so rendered pages have real pixels, for picture
 * books. A folder of images with a TIFF, a zip of JPEGs and a two-half picture are each opened and
 * their pages checked by the colour of their centre pixel. The tests also cover the crop and
 * effect tools, the drawing editor, and a file that is not an image. Three helpers serve the
 * tests: centre() reads a page's middle pixel, near() compares it to a colour with a tolerance,
 * and drag() sends a three-event horizontal gesture.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageBookTest {
	/**
	 * Colours are 0xRRGGBB values whose channels differ enough for near() to tell them apart.
	 */
	private static final int RED = 0xCC2222, GREEN = 0x22AA22, BLUE = 0x2233CC, YELLOW = 0xDDCC22;

	@Test
	public void aFolderOfPicturesAndATiffOpensAndTurnsInOrder() {
		File first = Books.write("pics/a1.png", Books.image("png", 40, 60, RED));
		Books.write("pics/a2.png", Books.image("png", 40, 60, GREEN));
		Books.write("pics/a3.png", Books.image("png", 40, 60, BLUE));
		Books.write("pics/a4.tif", Books.image("tiff", 40, 60, YELLOW));
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), first.getParent());
		MainActivity main = Books.launch();
		Books.tapRow(main, "a3.png");
		// Opening waits until all four pictures, the TIFF included, are in imageFiles.
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.imageFiles.size() == 4);
		assertEquals(FileKind.FILE_KIND_IMAGE, MainActivity.fileKind);
		// Tapping a3.png opens it as page "3/4", with the title shown without its extension.
		assertEquals("3/4", ((android.widget.TextView) main.findViewById(R.id.tvPageInfo)).getText().toString());
		assertEquals("a3", ((android.widget.TextView) main.findViewById(R.id.tvTitle)).getText().toString());
		main.findViewById(R.id.btImageEdit).performClick();
		// Image edit starts an activity whose "imagepath" extra is the current picture.
		assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("imagepath").endsWith("a3.png"));
		AppUtils.setUseSoundKeyForCurling(main, true);
		// Two volume-up presses move from index 2, a3.png, to index 0, so the loop starts on the
		// first picture.
		Books.key(main, KeyEvent.KEYCODE_VOLUME_UP);
		Books.key(main, KeyEvent.KEYCODE_VOLUME_UP);
		int[] colours = { RED, GREEN, BLUE, YELLOW };
		for (int i = 0; i < colours.length; i++) {
			assertEquals(i, main.currentPage);
			assertTrue(near(colours[i], centre(main.renderPage(main.currentPage))));
			Books.key(main, KeyEvent.KEYCODE_VOLUME_DOWN);
		}
	}

	@Test
	public void aZipOfPicturesTappedOpensAsAnImageBookInTheChosenOrderAndStaysTheSelectedFile() {
		// The zip's entries are written in the order z2, z10, z1.
		File zip = Books.zip("packs/pack.zip", "z2.jpg", Books.image("jpg", 40, 60, GREEN), "z10.jpg", Books.image("jpg", 40, 60, BLUE),
				"z1.jpg", Books.image("jpg", 40, 60, RED));
		AppUtils.setSelectedFoler(RuntimeEnvironment.getApplication(), zip.getParent());
		MainActivity main = Books.launch();
		Books.tapRow(main, "pack.zip");
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.imageFiles.size() == 3);
		assertEquals(FileKind.FILE_KIND_IMAGE, MainActivity.fileKind);
		// The default order compares the numbers by value, so 1 < 2 < 10.
		assertEquals(Arrays.asList("z1.jpg", "z2.jpg", "z10.jpg"), names(main));
		assertTrue(near(RED, centre(main.renderPage(0))));
		assertTrue(near(BLUE, centre(main.renderPage(2))));
		main.findViewById(R.id.rbSmartSort0).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.imageFiles.size() == 3);
		// rbSmartSort0 gives the order in which the entries were written into the zip.
		assertEquals(Arrays.asList("z2.jpg", "z10.jpg", "z1.jpg"), names(main));
		main.findViewById(R.id.rbSmartSort1).performClick();
		Books.waitUntil(() -> AppUtils.isFileOpenSuccess(main) && main.imageFiles.size() == 3);
		// rbSmartSort1 gives plain character order, where "z10" comes before "z2".
		assertEquals(Arrays.asList("z1.jpg", "z10.jpg", "z2.jpg"), names(main));

		SeekBar bar = main.findViewById(R.id.sbPage);
		// Progress is set between start and stop of tracking, the order a user drag produces;
		// stopping moves the book to page 2.
		shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
		bar.setProgress(2);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		Books.settle();
		assertEquals(2, main.curlView.getPageIndex());
		// The selected file stays the zip's own name, not that of an entry.
		assertEquals("pack.zip", AppUtils.getSelectedFile(main));
	}

	private static java.util.List<String> names(MainActivity main) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		for (String path : main.imageFiles) names.add(new File(path).getName());
		return names;
	}

	@Test
	public void doublePageShowsEachHalfAndCropAndEffectChangeThePicture() throws Exception {
		BufferedImage picture = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
		// The 80x60 picture is red on its left half (x < 40) and blue on its right, so double view
		// must show red and then blue.
		for (int x = 0; x < 80; x++) for (int y = 0; y < 60; y++) picture.setRGB(x, y, x < 40 ? RED : BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", png);
		MainActivity main = Books.open(Books.write("spread/s1.png", png.toByteArray()));
		main.findViewById(R.id.btDoubleView).performClick();
		Books.settle();
		// A fresh provider counts two pages for the one picture once double view is on.
		assertEquals(2, new CurlPageProvider(main, (byte) 0).getPageCount());
		assertTrue(near(RED, centre(main.renderPage(0))));
		assertTrue(near(BLUE, centre(main.renderPage(1))));

		main.findViewById(R.id.btSingleView).performClick();
		main.findViewById(R.id.btImageCrop).performClick();
		Books.pause(800);
		CropImageSetView crop = main.findViewById(R.id.lyCropSetDraw);
		// The picture is drawn at view width times zoom, centred. For example, a width of 400 at
		// zoom 0.5 gives 200 wide, starting at 100.
		float pictureWidth = crop.getWidth() * crop.getZoom();
		float pictureLeft = (crop.getWidth() - pictureWidth) / 2;
		// Dragging the left edge to 40% of the picture keeps the span from 0.4 to 1.0. Its centre
		// lies at 0.7, inside the blue half, which the check after cropping expects.
		drag(crop, pictureLeft + 1, crop.getHeight() / 2f, pictureLeft + pictureWidth * 0.4f);
		Books.surface(main);
		Books.tap(main, 0.3f, 0.2f);
		Bitmap cropped = main.renderPage(0);
		assertTrue(near(BLUE, cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2)));

		main.findViewById(R.id.btImageColorize).performClick();
		SeekBar effect = main.findViewById(R.id.sbFilter);
		effect.setProgress(1);
		// The listener is called by hand with fromUser true, as a user's drag would call it, and
		// then given the stop.
		shadowOf(effect).getOnSeekBarChangeListener().onProgressChanged(effect, 1, true);
		shadowOf(effect).getOnSeekBarChangeListener().onStopTrackingTouch(effect);
		// After the effect the centre pixel must differ from the cropped page's.
		assertNotEquals(cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 2), centre(main.renderPage(0)));
	}

	@Test
	public void theEditorDrawsALineInThePickedColourAndABrokenPictureShowsNothing() {
		MainActivity main = Books.open(Books.write("edit/e1.png", Books.image("png", 40, 60, GREEN)));
		main.findViewById(R.id.btImageEdit).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The editor is built from the intent the main screen started, so it gets the same picture
		// path.
		ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, intent).setup().visible().get();
		editor.findViewById(R.id.lyColorRed).performClick();
		DrawingView drawing = editor.findViewById(R.id.drawing);
		// Red is chosen before a stroke from x 10 to 60 at y 20, so pixel (35, 20) lies on the
		// line.
		drag(drawing, 10, 20, 60);
		int line = drawing.getSheet().getPixel(35, 20);
		assertTrue(Color.alpha(line) > 200 && Color.red(line) > 200 && Color.green(line) < 60 && Color.blue(line) < 60);

		MainActivity broken = Books.open(Books.write("edit/broken.png", new byte[] { 1, 2, 3, 4 }));
		// Four bytes that are not an image render as a page with a black centre.
		assertEquals(Color.BLACK, centre(broken.renderPage(0)));
	}

	private static int centre(Bitmap page) {
		return page.getPixel(page.getWidth() / 2, page.getHeight() / 2);
	}

	/**
	 * Each channel must be within 23 of the colour's. For RED 0xCC2222 the targets are 204, 34 and
	 * 34, so a red channel of 190 passes and one of 180 fails.
	 */
	private static boolean near(int rgb, int pixel) {
		return Math.abs(Color.red(pixel) - (rgb >> 16 & 255)) < 24 && Math.abs(Color.green(pixel) - (rgb >> 8 & 255)) < 24
				&& Math.abs(Color.blue(pixel) - (rgb & 255)) < 24;
	}

	/**
	 * Sends down, a move to the midpoint and up at toX, 50 ms apart at a fixed y, then settles so
	 * the view's result is applied.
	 */
	private static void drag(View view, float x, float y, float toX) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (x + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
		Books.settle();
	}
}
