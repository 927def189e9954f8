package cynorel.txtviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, w * 0.6f, h * 0.6f, 0));
		float[] vertices = (float[]) Books.field(Books.field(view, "curPage"), "vertices");
		float lifted = 0;
		for (int i = 2; i < vertices.length; i += 3) lifted = Math.max(lifted, vertices[i]);
		assertTrue("the dragged page is rolled off the plane", lifted > 0);
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, w * 0.1f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, w * 0.1f, h * 0.6f, 0));
		Books.frame(main);
		assertEquals(2, view.getPageIndex());
		assertEquals(MainActivity.text.indexOf(Books.pageText(main)), first.length());

		down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, w * 0.5f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 800, MotionEvent.ACTION_MOVE, w * 0.9f, h * 0.6f, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 900, MotionEvent.ACTION_UP, w * 0.9f, h * 0.6f, 0));
		Books.frame(main);
		assertEquals(1, view.getPageIndex());
		assertEquals(first, Books.pageText(main));
	}

}
