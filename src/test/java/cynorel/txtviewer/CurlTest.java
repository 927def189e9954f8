/*
 * Checks the page-curl view by feeding it raw touch events. A right-to-left drag lifts the page
 * and turns it forward, a left-to-right drag turns it back, and a short slow drag leaves the page
 * where it was. Books.surface first hands the renderer the view size, so screen points map onto
 * page coordinates. The curl mesh is read through reflection to see how much of the page is rolled
 * up and how far it reaches.
 */
package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cynorel.txtviewer.curl.CurlRenderer;
import cynorel.txtviewer.curl.CurlView;

@RunWith(RobolectricTestRunner.class)
public class CurlTest {

	@Test
	public void aDragCurlsThePageTurnsItAndADragBackReturns() throws Exception {
		MainActivity main = Books.open(Books.write("curl/book.txt", Books.lines(300)));
		CurlView view = main.curlView;
		int w = main.viewWidth;
		int h = main.viewHeight;
		Books.surface(main);
		String first = Books.pageText(main);

		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.9f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, w * 0.7f, h * 0.6f, 0));
		// The finger's screen point, converted the way the renderer converts touches, is where the
		// rolled edge should reach.
		PointF finger = new PointF(w * 0.7f, h * 0.6f);
		((CurlRenderer) Books.field(view, "renderer")).toPageCoords(finger);
		float[] lifted = lifted(view);
		assertTrue("the dragged page is rolled off the plane", lifted[0] > 0);
		assertEquals("the grabbed edge is rolled up to the finger", finger.x, lifted[1], 0.1f);
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, w * 0.5f, h * 0.6f, 0));
		// From 0.7 to 0.5 of the width the finger moves further across, so more vertices must
		// leave the plane than in the first reading.
		assertTrue("the roll grows as the finger moves across", lifted(view)[0] > lifted[0]);
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, w * 0.1f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, w * 0.1f, h * 0.6f, 0));
		Books.frame(main);
		assertEquals(2, view.getPageIndex());
		// This holds only if the second page starts at the offset where the first page, opened at
		// the file's start, ends.
		assertEquals(MainActivity.text.indexOf(Books.pageText(main)), first.length());

		down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, w * 0.5f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, w * 0.9f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, w * 0.9f, h * 0.6f, 0));
		Books.frame(main);
		assertEquals(1, view.getPageIndex());
		assertEquals(first, Books.pageText(main));

		// A slow, short drag falls back.
		down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.9f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, w * 0.85f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_MOVE, w * 0.8f, h * 0.6f, 0));
		// The finger covers 0.15 of the width in three seconds, against 0.8 in under a second for
		// the turn above.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, w * 0.75f, h * 0.6f, 0));
		Books.frame(main);
		assertEquals(1, view.getPageIndex());
	}

	/** How many vertices of the dragged page are off the plane, and how far right the page reaches. */
	private static float[] lifted(CurlView view) throws Exception {
		// curPage's vertices are packed as x, y, z triples.
		float[] vertices = (float[]) Books.field(Books.field(view, "curPage"), "vertices");
		float count = 0;
		float right = -Float.MAX_VALUE;
		// Starting at 2 and stepping by 3 reads each z, and i - 2 is the same vertex's x. A vertex
		// with z above 0 counts as lifted, and right keeps the largest x, starting from the lowest
		// float so that any vertex raises it.
		for (int i = 2; i < vertices.length; i += 3) {
			if (vertices[i] > 0) count++;
			right = Math.max(right, vertices[i - 2]);
		}
		// The count is a float so both results fit in one array.
		return new float[] { count, right };
	}

}
