/*
 * Draws a stack of CurlPage layers with OpenGL ES 1.x and keeps the page rectangles that callers
 * read back. onSurfaceChanged sets pageBounds from the view's aspect ratio, and updateLayout then
 * splits those bounds into leftPage and rightPage, inset by the margin fractions, and reports the
 * page's pixel size through CurlCallback.onViewportChanged. onDrawFrame clears the screen and, for
 * image and PDF files, scales by zoom and shifts by the clamped pan before drawing each layer in
 * list order. The layer list, margins and curl mode are changed in synchronized methods, which
 * share the renderer's lock with onDrawFrame.
 */
package cynorel.txtviewer.curl;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import cynorel.txtviewer.FileKind;
import cynorel.txtviewer.MainActivity;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/** Draws the curl pages with OpenGL ES. */
public final class CurlRenderer implements GLSurfaceView.Renderer {

	/** Background color. */
	private int clearColor;

	/** Pages drawn on every frame. */
	private Vector<CurlPage> layers;

	/** Viewport width in pixels. */
	private int viewWidth;

	/** Viewport height in pixels. */
	private int viewHeight;

	/** Used curl mode: 1 single page, 2 double page. */
	private int curlMode = 1;

	/** Page bounds in model coordinates. */
	private RectF pageBounds = new RectF();
	/**
	 * Page rectangles in model coordinates, recomputed by updateLayout; getPageRect hands out
	 * these same objects.
	 */
	private RectF leftPage;
	private RectF rightPage;
	/**
	 * Margins as fractions of the page bounds' width and height cut from each side: left = 0.1
	 * removes 10% of the width on the left.
	 */
	private RectF margins = new RectF();

	/** If the background color has been changed. */
	private boolean clearColorDirty = false;

	/** Observer for this renderer. */
	private CurlCallback callback;

	public CurlRenderer(CurlCallback observer) {
		this.callback = observer;
		layers = new Vector<CurlPage>();
		
		leftPage = new RectF();
		rightPage = new RectF();
	}

	/**
	 * Updates layout on page coordinates change.
	 */
	private void updateLayout() {
		// pageBounds stays empty until onSurfaceChanged fills it, so calls to setMargins or
		// setCurlMode made earlier only store their values; the layout is built on the first
		// surface change.
		if (pageBounds.width() == 0 || pageBounds.height() == 0)
			return;

		if (curlMode == 1) {
			rightPage.set(pageBounds);
			// With top = 1 and bottom = -1, height() is -2, so adding height·top moves the top
			// edge down and subtracting height·bottom moves the bottom edge up; both edges move
			// inward.
			rightPage.left += pageBounds.width() * margins.left;
			rightPage.right -= pageBounds.width() * margins.right;
			rightPage.top += pageBounds.height() * margins.top;
			rightPage.bottom -= pageBounds.height() * margins.bottom;

			leftPage.set(rightPage);
			// The left page has the same size as the right page and sits directly against its left
			// edge, one page width further left.
			leftPage.offset(-rightPage.width(), 0);

			// Width and height of the page and of the bounds carry the same sign, so each ratio is
			// positive; in an 800×480 view with 0.1 left and right margins, 3.333·0.8 = 2.667
			// model units map to 2.667·800/3.333 = 640 pixels.
			int w = (int) (rightPage.width() * viewWidth / pageBounds.width());
			int h = (int) (rightPage.height() * viewHeight / pageBounds.height());

			callback.onViewportChanged(w, h);
		} else if (curlMode == 2) {
			rightPage.set(pageBounds);
			rightPage.left += pageBounds.width() * margins.left;
			rightPage.right -= pageBounds.width() * margins.right;
			rightPage.top += pageBounds.height() * margins.top;
			rightPage.bottom -= pageBounds.height() * margins.bottom;

			leftPage.set(rightPage);
			// In two-page mode the inset rectangle is split at its horizontal centre: the left
			// half becomes leftPage and the right half becomes rightPage, so the reported width is
			// half the inset width.
			leftPage.right = (leftPage.right + leftPage.left) / 2;
			rightPage.left = leftPage.right;

			int w = (int) (rightPage.width() * viewWidth / pageBounds.width());
			int h = (int) (rightPage.height() * viewHeight / pageBounds.height());

			callback.onViewportChanged(w, h);
		}
	}

	private float zoom = 1;

	public final float getZoom() {
		return zoom;
	}

	/**
	 * 1 selects the left page and 2 the right page; any other value gives null.
	 */
	public final RectF getPageRect(int which) {
		if (which == 1)
			return leftPage;
		else if (which == 2)
			return rightPage;

		return null;
	}
	
		
	public final void setZoom(float zoom) {
		this.zoom = zoom;

		updateLayout();
	}

	private float panX = 0;
	private float panY = 0;

	/**
	 * Unlike scroll, this stores the values without clamping them to [-1, 1].
	 */
	public final void setPan(float x, float y) {
		panX = x;
		panY = y;
	}

	public final synchronized void setMargins(float left, float top,
			float right, float bottom) {
		margins.left = left;
		margins.top = top;
		margins.right = right;
		margins.bottom = bottom;

		updateLayout();
	}

	/**
	 * Converts a point from view coordinates to model space.
	 */
	public final void toPageCoords(PointF pt) {
		// Maps x from 0…viewWidth onto left…right and y from 0…viewHeight onto 1…-1, because
		// height() is negative; in an 800×480 view, (400, 240) becomes (0, 0).
		pt.x = (pageBounds.left + pageBounds.width() * pt.x / viewWidth);
		pt.y = (pageBounds.top - -pageBounds.height() * pt.y / viewHeight);
	}

	public final synchronized void addLayer(CurlPage layer) {
		// Removing first keeps each layer in the list once and moves it to the end, so it is drawn
		// last, on top.
		removeLayer(layer);

		layers.add(layer);
	}

	public final synchronized void removeLayer(CurlPage layer) {
		// Vector.remove(Object) drops only the first match per call, so the loop repeats until no
		// copy is left.
		while (layers.remove(layer))
			;
	}

	/**
	 * Only modes 1 and 2 are accepted; any other value leaves the mode and the layout unchanged.
	 */
	public final synchronized void setCurlMode(int mode) {
		if (mode == 1) {
			this.curlMode = mode;
			updateLayout();
		} else if (mode == 2) {
			this.curlMode = mode;
			updateLayout();
		}
	}

	/**
	 * @see android.opengl.GLSurfaceView.Renderer#onDrawFrame(javax.microedition.khronos.opengles.GL10)
	 */
	@Override
	public final synchronized void onDrawFrame(GL10 gl) {
		callback.onFrameStart();

		// setClearColor only records the colour; the GL call is made here on the rendering thread,
		// with each 0–255 component converted to 0–1.
		if (clearColorDirty) {
			gl.glClearColor(Color.red(clearColor) / 255f, Color
					.green(clearColor) / 255f, Color.blue(clearColor) / 255f,
					Color.alpha(clearColor) / 255f);
			clearColorDirty = false;
		}

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glLoadIdentity();
		
		// Zoom and pan apply only when the static file kind marks an image or a PDF; other content
		// is drawn unscaled.
		if ((MainActivity.fileKind == FileKind.FILE_KIND_IMAGE) || (MainActivity.fileKind == FileKind.FILE_KIND_PDF)) {
			gl.glScalef(zoom, zoom, zoom);

			if (zoom > 1) {
				// Shift the zoomed page by the pan values, limited to the zoomed overhang
				float maxPanY = (viewHeight * zoom - viewHeight) / (viewHeight * zoom);
				float maxPanX = ((float) viewWidth / (float) viewHeight) * ((viewWidth * zoom - viewWidth) / (viewWidth * zoom));
				
				float px = 0;
				float py = 0;
				
				// Either branch gives px = −panX·maxPanX, so a pan of ±1 moves the page exactly to
				// one edge of its overhang.
				if (panX < 0) {
					px = -panX * maxPanX;
				} else {
					px = panX * -maxPanX;
				}
			
				// Unmirrored drawing flips the x shift, while mirrored drawing flips the y shift
				// below, so each axis follows the pan in the orientation the page is drawn in.
				if (mirrored == false)
					px = -px;

				if (panY < 0) {
					py = -panY * maxPanY;
				} else {
					py = panY * -maxPanY;
				}
				
				if (mirrored == true)
					py = -py;
				
				gl.glTranslatef(px, py, 0);
			}
		}

		// Draw curl pages
		for (int i = 0; i < layers.size(); i++) {
			// Layers are drawn in list order, so later entries paint over earlier ones; depth
			// testing is off.
			CurlPage layers_entry = layers.get(i);
			layers_entry.draw(gl);
		}
	}

	/**
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceChanged(javax.microedition.khronos.opengles.GL10,
	 *      int, int)
	 */
	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);

		// Save the viewport dimensions
		viewWidth = width;
		viewHeight = height;

		// The page spans 2 units vertically, from y = 1 at the top to y = -1 at the bottom, and
		// ±aspect horizontally; at 800×480 that is x from -1.667 to 1.667.
		float ratio = (float) width / height;
		pageBounds.top = 1;
		pageBounds.bottom = -1;
		pageBounds.left = -ratio;
		pageBounds.right = ratio;

		// Update layout for the new page bounds
		updateLayout();

		// The orthographic projection maps pageBounds onto the whole viewport; the modelview
		// matrix is then reset so onDrawFrame starts from identity.
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		GLU.gluOrtho2D(gl, pageBounds.left, pageBounds.right, pageBounds.bottom,
				pageBounds.top);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * @see android.opengl.GLSurfaceView.Renderer#onSurfaceCreated(javax.microedition.khronos.opengles.GL10,
	 *      javax.microedition.khronos.egl.EGLConfig)
	 */
	@Override
	public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Black background
		gl.glClearColor(0, 0, 0, 1);

		// Smooth shading
		gl.glShadeModel(GL10.GL_SMOOTH);

		// nice퀄리티 다이어그램 스무딩
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		gl.glHint(GL10.GL_LINE_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glHint(GL10.GL_POLYGON_SMOOTH_HINT, GL10.GL_NICEST);
		gl.glEnable(GL10.GL_LINE_SMOOTH);

		// With depth test and culling off, paint order alone decides visibility, and both faces of
		// a curled mesh are drawn.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);

		// The callback fires after all GL state is set, so any work it does on the context sees
		// the final setup.
		callback.onSurfaceReady();
	}

	private boolean mirrored = false;

	public final void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}
	
	/**
	 * Pan accumulates across calls and is clamped to [-1, 1], the range onDrawFrame treats as the
	 * full overhang.
	 */
	public final void scroll(float x, float y) {
		panX += x;
		 
		if (panX < -1) panX = -1;
		if (panX > 1) panX = 1;

		panY += y;

		if (panY < -1) panY = -1;
		if (panY > 1) panY = 1;		
	}

	public final void setClearColor(int color) {
		clearColor = color;
		// The flag delays the GL call to the next onDrawFrame, which clears it once the colour has
		// been applied.
		clearColorDirty = true;
	}
}
