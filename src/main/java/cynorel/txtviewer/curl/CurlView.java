/*
 * Drives a page-curl reader on an OpenGL surface. Touches and the flipToNext/flipToPrev calls pick
 * a turn direction, and prepareTurn swaps and reloads four CurlPage objects (left, right, the
 * dragged page and its back) from the PageProvider and queues them as renderer layers. updateCurl
 * and constrainDrag then bend the dragged page toward the drag point. While animating is set,
 * onFrameStart moves the drag state from startPos to endPos along a square-root easing; once
 * duration has elapsed it swaps page references, steps pageIndex by one or two and notifies the
 * page listener. turnState, animType, pageIndex and the page references are shared by all these
 * paths, so a turn must be prepared before a curl is updated, and touch input is refused while
 * animating. Settings read from AppUtils and MainActivity (file kind, reverse order, cover-first,
 * image split) change which page numbers load and which way pageIndex moves.
 */
package cynorel.txtviewer.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import cynorel.txtviewer.AppUtils;
import cynorel.txtviewer.FileKind;
import cynorel.txtviewer.MainActivity;
import cynorel.txtviewer.R;

/**
 * Implements CurlCallback's onFrameStart, onViewportChanged and onSurfaceReady, and builds its
 * renderer with this view as the argument.
 */
public class CurlView extends GLSurfaceView implements View.OnTouchListener, CurlCallback {
	private Context context = null;
	public GestureDetector gestureDetector = null;
	/**
	 * setPageMode accepts only 1 or 2 and passes the same value to the renderer.
	 */
	public int pageMode = 1; // 1: single 2: dual
	private boolean endless = true; // Keeps the left page in the render queue
	private boolean allowPastEnd = false; // Allows turning past the last page
	private boolean atLastPage = false; // Down event hit the last page
	/**
	 * Result of the last release's swipe test; the pendingCheck step in onFrameStart reads them.
	 */
	private boolean swipeLeft = false;
	private boolean swipeRight = false;
	private int animType; // 0: no animation 1: to next page 2: to previous page
	/**
	 * 0 means no turn is prepared. isTurning reports any non-zero value, and onFrameStart resets
	 * it to 0 when an animation ends.
	 */
	private int turnState = 0; // 1: turn prev 2: turn next
	private CurlRenderer renderer; // OpenGL renderer engine
	private CurlPage leftPage; // Left side page
	private CurlPage rightPage; // Right side page
	private CurlPage curPage; // Dragged page
	private CurlPage backPage; // Back of dragged page
	private PageProvider pageProvider; // Provides app with pages on demand
	private SizeListener sizeListener; // Listens to size changes
	/**
	 * Moved by 1 in single mode and by 2 in dual mode when a turn animation finishes. It counts
	 * the other way for reversed adjusted dual mode or cover-first single mode.
	 */
	private int pageIndex = 0; // Index of left visible page
	/**
	 * Stays -1 until onViewportChanged reports the surface size. refreshPages loads nothing while
	 * either dimension is not positive, and page bitmaps are requested at this width.
	 */
	public int viewWidth = -1;
	public int viewHeight = -1; // View dimensions
	/**
	 * Set on ACTION_DOWN from the touch, clamped between the right page rect's top and bottom, and
	 * pinned horizontally to a page edge. updateCurl measures the curl direction from it.
	 */
	private PointF touchPos = new PointF(); // Previous drag position
	/**
	 * Holds the current drag point in page coordinates and a progress value that shrinks the curl
	 * radius.
	 */
	private CurlState dragState = new CurlState(this, (byte) 0); // Drag state
	private PointF curlPos = new PointF(); // Position for potential curl edge
	private PointF curlDir = new PointF(); // Direction for potential curl edge.
	private boolean animating = false; // Ongoing animation
	/**
	 * An animation runs from startPos to endPos, starting at startTime.
	 */
	private PointF startPos = new PointF();

	private PointF endPos = new PointF();
	private long startTime;
	private long defaultDuration = 400;
	/**
	 * Flip calls set this to 0 when the curl animation setting is off, so the first animation step
	 * already finishes the turn.
	 */
	private long duration = 400;
	/**
	 * When true, touch pressure is used as the drag progress, which shrinks the curl radius.
	 */
	private boolean pressureEnabled = false; // Is tablet pressure enabled
	public boolean tapToFlip = true;
	private int tapDirection = 0; // 0: none 1: prev 2: next
	/**
	 * Marks a down that neither turns nor records a direction; the release then performs a click.
	 */
	private boolean edgeTouched = false;
	/**
	 * Measured in dp and converted with dpToPxInt at each use.
	 */
	private int touchSlop = 15;
	/**
	 * Divisor for the pan distance while zoomed. setCurlSpeed sets it to 60 minus the speed.
	 */
	private float panScale = 30;
	private EditMode pageListener = null; // Listens page changes
	private float downX = 0;
	private float downY = 0;
	/**
	 * Three-entry history of event times and x positions of recent moves, oldest first, used to
	 * detect flings on release.
	 */
	private long[] downTimes = new long[3];
	private float[] downXs = new float[3];
	private float lastX = 0;
	private float lastY = 0;
	/**
	 * True after a release that stayed within the slop on both axes.
	 */
	public boolean tapped = false;
	private AppUtils settings = new AppUtils();
	/**
	 * Set once a drag passes the slop; while it is set, panBy and zoomBy do nothing.
	 */
	public boolean moved = false;
	/**
	 * Cleared on down and on release; moves are ignored while it is true.
	 */
	public boolean scaling = false;
	/**
	 * When false and zoom is 1, downs and releases are ignored.
	 */
	public boolean panEnabled = true;
	private Toast lastPageToast = null;
	/**
	 * Decides whether left-side pages are mirrored. The constructors set it from the orientation,
	 * and setFlipEnabled also sets it.
	 */
	private boolean portrait = false;
	/**
	 * In single mode this changes the page offsets that are loaded and reverses the direction in
	 * which pageIndex moves.
	 */
	public boolean coverFirst = false; // 첫페이지를 커버장식으로 할까?
	/**
	 * Set when a touch should end as a swipe report to the activity instead of a page turn.
	 */
	private boolean swipeHandled = false;
	/**
	 * Set by a cover-first single-mode previous turn. The next animation to finish clears it and
	 * may apply one more curl update.
	 */
	private boolean pendingCheck = false;
	/**
	 * Signed count of consecutive pan steps in the same direction on each axis. A value of ±1
	 * (first step, or a step just after a reversal) suppresses the pan on that axis.
	 */
	private int zoomDirX = 0;
	private int zoomDirY = 0;
	/**
	 * Makes the next onFrameStart run one animation step even when no animation is on; it is
	 * cleared on use.
	 */
	public boolean forceRedraw = false;
	/**
	 * Sent an empty message on each down and on each move past the slop.
	 */
	public Handler handler = null;
    public MainActivity activity = null;
	/** Page state the reader's gestures read: turning locked, text being selected, a word marked, taps acted on. */
	public boolean locked = false;
	public boolean selecting = false;
	public boolean highlighted = false;
	public boolean tapEnabled = true;
    /**
     * Set to 1 or 2 on a cover-first release, matching the animation direction chosen.
     */
    private int pendingDir = -1;

	public CurlView(Context context) {
		super(context);
		// portrait must be set before setup, which reads it to decide whether the left page is
		// mirrored.
		if (!AppUtils.isPortrait(context)) {
			portrait = true;
		}
		setup(context);
		lastPageToast = Toast.makeText(context,
				context.getString(R.string.last_page), Toast.LENGTH_SHORT);
	}

	public CurlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!AppUtils.isPortrait(context)) {
			portrait = true;
		}
		setup(context);
		lastPageToast = Toast.makeText(context,
				context.getString(R.string.last_page), Toast.LENGTH_SHORT);
	}

	/**
	 * Chains to the two-argument constructor, which runs setup. The last-page toast is then
	 * created again and replaces the one made there.
	 */
	public CurlView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
		lastPageToast = Toast.makeText(context,
				context.getString(R.string.last_page), Toast.LENGTH_SHORT);
	}

	/**
	 * Pans the renderer unless a move is in progress.
	 */
	private void zoomBy(float x, float y) {
		// Both flip methods call this, with a horizontal sign taken from the reverse-order
		// setting.
		if (!moved)
			renderer.setPan(x, y);
	}

	private void setup(Context context) {
		this.context = context;
		// The renderer must exist before setZoom, and GLSurfaceView requires setRenderer before
		// setRenderMode.
		renderer = new CurlRenderer(this);
		setRenderer(renderer);
		setZoom(AppUtils.getImageZoom(context));
		// Frames are drawn only on request, so every state change in this class is followed by
		// requestRender.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		setOnTouchListener(this);
		// The four page objects are reused for the view's lifetime; turns swap references instead
		// of creating new pages.
		leftPage = new CurlPage(20);
		rightPage = new CurlPage(20);
		curPage = new CurlPage(20);
		backPage = new CurlPage(20);
		if (portrait == false) {
			leftPage.setFlipped(true);
		} else {
			leftPage.setFlipped(false);
		}
		rightPage.setFlipped(false);
	}

	/**
	 * Keeps the curl position and direction inside the page rect, then curls
	 * the dragged page.
	 */
	private void constrainDrag(PointF pos, PointF dir, double radius) {
		// The page that gets curled is the dragged page, except in cover-first single-mode
		// previous turns, where the right page curls.
		CurlPage target = curPage;
		if (turnState == 1 && pageMode == 1 && coverFirst) {
			target = rightPage;
		}
		// Next turns, and single-mode previous turns without a cover, are bounded by the right
		// page rect; the curl may not move left of its left edge.
		if (turnState == 2 || (turnState == 1 && pageMode == 1 && !coverFirst)) {
			// Constrain at right page
			RectF rightRect = renderer.getPageRect(2);
			// Dragged past the right edge, the page is only refreshed flat, with no curl.
			if (pos.x >= rightRect.right) {
				// When curl is released from the book, simply update bitmaps.
				target.update();
				requestRender();
				return;
			}

			if (pos.x < rightRect.left)
				pos.x = rightRect.left;

			// dy is where the curl line through pos meets the rect's left edge. If that falls
			// above the top or below the bottom, dir becomes the corner-to-pos vector turned a
			// quarter turn, so the curl line passes through that corner. The check is skipped when
			// dir.y is 0, which avoids a division by zero.
			if (dir.y != 0) {
				float dy = (pos.x - rightRect.left) * dir.x / dir.y + pos.y;

				if (dir.y < 0 && dy < rightRect.top) {
					dir.x = pos.y - rightRect.top;
					dir.y = rightRect.left - pos.x;
				} else if (dir.y > 0 && dy > rightRect.bottom) {
					dir.x = rightRect.bottom - pos.y;
					dir.y = pos.x - rightRect.left;
				}
			}

		} else if (turnState == 1) {
			// Constrain at left page
			RectF leftRect = renderer.getPageRect(1);
			// With cover-first, the previous turn uses the right rect as its bounds.
			if (coverFirst && turnState == 1)
				leftRect = renderer.getPageRect(2);
			// Dragged beyond the left edge, the page is only refreshed flat.
			if (pos.x <= leftRect.left) {
				// When curl is released from the book, simply update bitmaps.
				target.update();
				requestRender();
				return;
			}

			if (pos.x > leftRect.right)
				pos.x = leftRect.right;

			// The same corner correction as above, measured against the rect's right edge.
			if (dir.y != 0) {
				float dy = (pos.x - leftRect.right) * dir.x / dir.y + pos.y;
				if (dir.y < 0 && dy < leftRect.top) {
					dir.x = leftRect.top - pos.y;
					dir.y = pos.x - leftRect.right;
				} else if (dir.y > 0 && dy > leftRect.bottom) {
					dir.x = pos.y - leftRect.bottom;
					dir.y = leftRect.right - pos.x;
				}
			}

		}
		// dir is normalized before curling. A zero vector has no direction, so in that case the
		// page is drawn flat instead.
		double dist = Math.sqrt(dir.x * dir.x + dir.y * dir.y);
		if (dist != 0) {
			float nx = (float) (dir.x / dist);
			float ny = (float) (dir.y / dist);
			dir.x = nx;
			dir.y = ny;
			target.curl(pos, dir, radius);
		} else {
			target.update();
		}
		requestRender();
	}

	/**
	 * Computes curl position and direction from the drag state.
	 */
	private void updateCurl(CurlState state) {
		// The base radius is a third of the right page's width, scaled down by progress. With
		// width 1.0 and progress 0.25 it becomes 0.333 × 0.75 = 0.25; a progress of 1 or more
		// gives 0.
		double radius = renderer.getPageRect(2).width() / 3.0f;
		radius = Math.max(1.0f - state.progress, 0.0f) * radius;
		curlPos.set(state.position);

		// Next turns, dual-mode previous turns and cover-first single-mode previous turns curl
		// along the line from touchPos to the drag point.
		if (turnState == 2 || (turnState == 1 && pageMode == 2) || (coverFirst && pageMode == 1 && turnState == 1)) {
			// Use a cylindrical curl for flipping to left page
			curlDir.x = curlPos.x - touchPos.x;
			curlDir.y = curlPos.y - touchPos.y;
			float dist = (float) Math.sqrt(curlDir.x * curlDir.x + curlDir.y * curlDir.y);

			// curlLen is half the circumference of the curl cylinder. It is capped so that the
			// drag distance plus curlLen stays within two page widths, and the radius shrinks to
			// match.
			float pageWidth = renderer.getPageRect(2).width();
			double curlLen = radius * Math.PI;
			if (dist > pageWidth * 2.0f - curlLen) {
				curlLen = Math.max(pageWidth * 2.0f - dist, 0.0f);
				radius = curlLen / Math.PI;
			}

			// Once the drag passes the curl length, the curl line moves back toward touchPos by
			// half the excess. For example, dist 1.0 and curlLen 0.4 move curlPos back by 0.3.
			if (dist >= curlLen) {
				double translate = (dist - curlLen) / 2.0;
				curlPos.x = (float) (curlPos.x - curlDir.x * translate / dist);
				curlPos.y = (float) (curlPos.y - translate * curlDir.y / dist);
			} else {
				// For shorter drags the curl line moves forward by radius × sin(pi ×
				// sqrt(dist/curlLen)), a value named angle that rises from 0 and returns to 0 as
				// dist reaches curlLen.
				double angle = Math.sin(Math.sqrt(dist / curlLen) * Math.PI) * radius;
				curlPos.x = (float) (curlPos.x + curlDir.x * angle / dist);
				curlPos.y = (float) (angle * curlDir.y / dist + curlPos.y);
			}

			constrainDrag(curlPos, curlDir, radius);
		} else if (turnState == 1) {
			// Use a cylindrical curl
			float left = renderer.getPageRect(2).left;
			double offset = Math.max(Math.min(curlPos.x - left, radius), 0.0);
			float right = renderer.getPageRect(2).right;

			curlPos.x = (float) (curlPos.x - Math.min(right - curlPos.x, offset));
			curlDir.x = curlPos.x + touchPos.x;
			curlDir.y = curlPos.y - touchPos.y;

			// offset is passed as the radius, so the curl narrows to nothing as the drag nears the
			// left edge.
			constrainDrag(curlPos, curlDir, offset);
		}
	}

	private void panBy(float dx, float dy) {
		// moved stays false while a zoomed image or PDF is dragged, so only that case scrolls.
		if (!moved) {
			renderer.scroll(dx, dy);
		}
	}

	/**
	 * Swaps page references and loads textures for a turn in direction dir (1 previous, 2 next),
	 * rebuilds the renderer's layer list and sets turnState. It must run before updateCurl, which
	 * branches on turnState.
	 */
	private void prepareTurn(int dir) {
		switch (dir) {
		case 1: // prev
			// Layers are removed first so that they can be re-added in the order used below.
			renderer.removeLayer(leftPage);
			renderer.removeLayer(rightPage);
			renderer.removeLayer(curPage);
			// The old left page becomes the dragged page that turns back over, and the spare page
			// object becomes the new left page.
			CurlPage p = leftPage;
			leftPage = curPage;
			curPage = p;
			boolean adjust = false, reverse = false;
			// Reverse-order settings apply only to image and PDF files; for other files both stay
			// false.
			if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
					|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
				adjust = AppUtils.isAdjustReverseCurling(context);
				reverse = AppUtils.isReversed(context);
			}
			int offset = 0;
			// Offset 4 shifts the loaded page numbers for cover-first single mode or reversed
			// adjusted dual mode. With pageIndex 6, the back page loads index 7 instead of 3.
			if ((coverFirst && pageMode == 1)
					|| (adjust && pageMode == 2 && reverse)) {
				offset = 4;
			}
			if (pageMode == 2) {
				// Dual mode needs two earlier pages, so it loads them only once pageIndex is above
				// 2.
				if (pageIndex > 2) {
					// With no image split and reverse order, back and left trade indexes: back
					// gets pageIndex-3 and left gets pageIndex-2. Otherwise back is pageIndex-2
					// and left is pageIndex-3.
					if (AppUtils.getImageSplit(context) == 0
							&& reverse) {

						Bitmap back;
						back = pageProvider.getPageBitmap(viewWidth,
								pageIndex - 3 + offset); // Back prev pg
						backPage.setTexture(back, pageIndex - 3 + offset);
						backPage.setRect(renderer
								.getPageRect(1));
						if (portrait == false) {
							backPage.setFlipped(true);
						} else {
							backPage.setFlipped(false);
						}
						backPage.update();
						// The dragged page shows the same bitmap as the back page.
						curPage.setBitmap(back); 

						Bitmap right;
						right = pageProvider.getPageBitmap(viewWidth, pageIndex
								- 2 + offset);
						leftPage.setTexture(right, (pageIndex - 2) + offset);
						leftPage.setRect(renderer.getPageRect(1));
						if (portrait == false) {
							leftPage.setFlipped(true);
						} else {
							leftPage.setFlipped(false);
						}
						leftPage.update();
						// The left page is queued as a layer only when endless is set.
						if(endless){
							renderer.addLayer(leftPage);
						}						

					} else {

						Bitmap back;
						back = pageProvider.getPageBitmap(viewWidth, pageIndex
								- 2 + offset); // Back prev pg
						backPage.setTexture(back, (pageIndex - 2) + offset);
						backPage.setRect(renderer.getPageRect(1));
						if (portrait == false) {
							backPage.setFlipped(true);
						} else {
							backPage.setFlipped(false);
						}
						backPage.update();
						curPage.setBitmap(back); // Copy of back.
						// Copy of image set to left Page.
						Bitmap left;
						left = pageProvider.getPageBitmap(viewWidth, pageIndex
								- 3 + offset);
						leftPage.setTexture(left, (pageIndex - 3) + offset);
						leftPage.setRect(renderer.getPageRect(1));
						if (portrait == false) {
							leftPage.setFlipped(true);
						} else {
							leftPage.setFlipped(false);
						}
						leftPage.update();
						if(endless){
							renderer.addLayer(leftPage);
						}

					}

				} else if ((adjust && reverse) && pageIndex <= 1) {
					// At the start of a reversed adjusted book, pages come from ahead of
					// pageIndex. Without image split, the back page is pageIndex+1 and the left
					// page pageIndex+2; with split the two swap.
					int i;
					int j;
					if(AppUtils.getImageSplit(context) == 0){
						i = 1;
						j = 2;
					}else{
						i = 2;
						j = 1;
					}
					Bitmap left;
					left = pageProvider.getPageBitmap(viewWidth, pageIndex + j);
					leftPage.setTexture(left, pageIndex + j);
					leftPage.setRect(renderer.getPageRect(1));
					if (portrait == false) {
						leftPage.setFlipped(true);
					} else {
						leftPage.setFlipped(false);
					}
					leftPage.update();
					if(endless){
						renderer.addLayer(leftPage);
					}
					Bitmap back;
					back = pageProvider
							.getPageBitmap(viewWidth, pageIndex + i);
					backPage.setTexture(back, pageIndex + i);
					backPage.setRect(renderer.getPageRect(1));
					if (portrait == false) {
						backPage.setFlipped(true);
					} else {
						backPage.setFlipped(false);
					}
					backPage.update();
					curPage.setBitmap(back); // Put image on front.
				}
			} else {
				// In single mode, once pageIndex is above 1, the page two before pageIndex (plus
				// the offset) becomes the left page.
				if (pageIndex > 1) {
					Bitmap left;
					left = pageProvider.getPageBitmap(viewWidth, pageIndex - 2
							+ offset);
					leftPage.setTexture(left, (pageIndex - 2) + offset);
					leftPage.setRect(renderer.getPageRect(1));
					if (portrait == false) {
						leftPage.setFlipped(true);
					} else {
						leftPage.setFlipped(false);
					}
					leftPage.update();
					if(endless){
						renderer.addLayer(leftPage);
					}
				}
				
				// In reversed adjusted single mode near the start, pageIndex+2 is loaded as the
				// left page instead.
				if (adjust && reverse && pageIndex <= 1) {
					Bitmap left;
					left = pageProvider.getPageBitmap(viewWidth, pageIndex + 2);
					leftPage.setTexture(left, pageIndex + 2);
					leftPage.setRect(renderer.getPageRect(1));
					if (portrait == false) {
						leftPage.setFlipped(true);
					} else {
						leftPage.setFlipped(false);
					}
					leftPage.update();
					if(endless){
						renderer.addLayer(leftPage);
					}
				}
				
			}

			// The right page keeps its texture; it is only repositioned and queued while pageIndex
			// is within the page count.
			if (pageIndex < pageProvider.getPageCount()) {
				rightPage.setRect(renderer.getPageRect(2));
				rightPage.update();
				renderer.addLayer(rightPage);
			}

			// Show the left part of the curPage.
			if (pageMode == 1) {
				// Single mode curls the dragged page over the right rect without mirroring; dual
				// mode places it over the left rect.
				curPage.setRect(renderer.getPageRect(2));
				curPage.setFlipped(false);
			} else {
				curPage.setRect(renderer.getPageRect(1));
				if (portrait == false) {
					curPage.setFlipped(true);
				} else {
					curPage.setFlipped(false);
				}
			}
			curPage.update();
			renderer.addLayer(curPage);
			// constrainDrag, updateCurl and onFrameStart all branch on this value.
			turnState = 1;

			// If cover first single mode.. show the back of curPage
			if (coverFirst && pageMode == 1) {
				// Cover-first single mode re-stacks the layers as left, dragged, right, and sets
				// pendingCheck for the end of the animation.
				renderer.removeLayer(leftPage);
				renderer.removeLayer(rightPage);
				renderer.removeLayer(curPage);
				renderer.addLayer(leftPage);
				renderer.addLayer(curPage);
				renderer.addLayer(rightPage);
				pendingCheck = true;
			}
			break;
		case 2: // next
			// A next turn also removes the back page layer. The old right page becomes the dragged
			// page, and the spare object becomes the new right page.
			renderer.removeLayer(leftPage);
			renderer.removeLayer(rightPage);
			renderer.removeLayer(curPage);
			renderer.removeLayer(backPage);
			CurlPage p2 = rightPage;
			rightPage = curPage;
			curPage = p2;
			// The left page keeps its texture; it is repositioned and queued unless pageIndex is
			// 0.
			if (pageIndex > 0) {
				leftPage.setRect(renderer.getPageRect(1));
				leftPage.update();
				if(endless){
					renderer.addLayer(leftPage);
				}
			}
			boolean r = false, a = false;
			if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
					|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
				a = AppUtils.isAdjustReverseCurling(context);
				r = AppUtils.isReversed(context);
			}

			// Right-side loads shift by -2 for cover-first single mode and by -4 for reversed
			// adjusted dual mode. For example, pageIndex 6 with -4 loads back page 3 and right
			// page 4 in the plain dual branch.
			int additionalOffsetRight = 0; // decide offset for right page

			if (coverFirst && pageMode == 1) {
				additionalOffsetRight = -2;
			} else if (a && pageMode == 2 && r) {
				additionalOffsetRight = -4;
			}
			
			if (pageMode == 2) {
				// Dual mode loads two pages ahead only while at least two pages remain after
				// pageIndex.
				if (pageIndex < pageProvider.getPageCount() - 2) {
					// With no image split and reverse order, back and right trade places: back
					// gets pageIndex+2 and right gets pageIndex+1.
					if (AppUtils.getImageSplit(context) == 0
							&& AppUtils.isReversed(context)) {
						try {
							Bitmap back;
							back = pageProvider.getPageBitmap(viewWidth,
									pageIndex + 2 + additionalOffsetRight);
							backPage.setTexture(back, pageIndex + 2
									+ additionalOffsetRight);
							backPage.setRect(renderer
									.getPageRect(2));
							backPage.setFlipped(false);
							backPage.update();
							curPage.setBitmap(back);
						} catch (OutOfMemoryError oom) {
							// When a bitmap load runs out of memory, the file open is marked
							// failed, the stored failure count is incremented and MainActivity's
							// error handler gets message 0. The turn then continues with whatever
							// pages did load.
							AppUtils.setFileOpenSuccess(context, false);
							int fails = AppUtils.getFileOpenFailCount(context);
							fails++;
							AppUtils.setFileOpenFailCount(context, fails);
							MainActivity.errorHandler.sendEmptyMessage(0);
						}
						try {
							Bitmap right;
							right = pageProvider.getPageBitmap(viewWidth,
									pageIndex + 1 + additionalOffsetRight);
							rightPage.setTexture(right, (pageIndex + 1)
									+ additionalOffsetRight);
							rightPage.setRect(renderer
									.getPageRect(2));
							rightPage.setFlipped(false);
							rightPage.update();
							renderer.addLayer(rightPage);
						} catch (OutOfMemoryError oom) {
							AppUtils.setFileOpenSuccess(context, false);
							int fails = AppUtils.getFileOpenFailCount(context);
							fails++;
							AppUtils.setFileOpenFailCount(context, fails);
							MainActivity.errorHandler.sendEmptyMessage(0);
						}					
					}else{
					try {
						Bitmap back;
						back = pageProvider.getPageBitmap(viewWidth,
								pageIndex + 1 + additionalOffsetRight);
						backPage.setTexture(back, pageIndex + 1
								+ additionalOffsetRight);
						backPage.setRect(renderer
								.getPageRect(2));
						backPage.setFlipped(false);
						backPage.update();
						curPage.setBitmap(back);
					} catch (OutOfMemoryError oom) {
						AppUtils.setFileOpenSuccess(context, false);
						int fails = AppUtils.getFileOpenFailCount(context);
						fails++;
						AppUtils.setFileOpenFailCount(context, fails);
						MainActivity.errorHandler.sendEmptyMessage(0);
					}

					try {
						Bitmap right;
						right = pageProvider.getPageBitmap(viewWidth,
								pageIndex + 2 + additionalOffsetRight);
						rightPage.setTexture(right, (pageIndex + 2)
								+ additionalOffsetRight);
						rightPage.setRect(renderer
								.getPageRect(2));
						rightPage.setFlipped(false);
						rightPage.update();
						renderer.addLayer(rightPage);
					} catch (OutOfMemoryError oom) {
						AppUtils.setFileOpenSuccess(context, false);
						int fails = AppUtils.getFileOpenFailCount(context);
						fails++;
						AppUtils.setFileOpenFailCount(context, fails);
						MainActivity.errorHandler.sendEmptyMessage(0);
					}
				}
				} else if ((a && r)
						&& pageIndex == pageProvider.getPageCount() - 1) {
					/* If show cover and pageIndex is last*/
					try {
						// Reversed adjusted dual mode at the last page loads backwards: the right
						// page is pageIndex-3 and the back page is pageIndex-2.
						Bitmap right;
						right = pageProvider
								.getPageBitmap(viewWidth, pageIndex - 3);
						rightPage.setTexture(right, pageIndex - 3);
						rightPage
								.setRect(renderer
										.getPageRect(2));
						rightPage.setFlipped(false);
						rightPage.update();
						renderer.addLayer(rightPage);
						Bitmap back;
						back = pageProvider
								.getPageBitmap(viewWidth, pageIndex - 2);
						backPage.setTexture(back, pageIndex - 2);
						backPage
								.setRect(renderer
										.getPageRect(2));
						backPage.setFlipped(false);
						backPage.update();
						curPage.setBitmap(back); // Put image on front.
					} catch (OutOfMemoryError oom) {
						AppUtils.setFileOpenSuccess(context, false);
						int fails = AppUtils.getFileOpenFailCount(context);
						fails++;
						AppUtils.setFileOpenFailCount(context, fails);
						MainActivity.errorHandler.sendEmptyMessage(0);
					}
				}
			} else {
				// Single mode loads the next page, shifted by the offset, while pageIndex is
				// before the last page.
				if (pageIndex < pageProvider.getPageCount() - 1) {
					try {
					Bitmap right;
					right = pageProvider.getPageBitmap(viewWidth, pageIndex + 1
							+ additionalOffsetRight);
					rightPage.setTexture(right, (pageIndex + 1)
							+ additionalOffsetRight);
					rightPage
							.setRect(renderer.getPageRect(2));
					rightPage.setFlipped(false);
					rightPage.update();
					renderer.addLayer(rightPage);
					} catch (OutOfMemoryError oom) {
						AppUtils.setFileOpenSuccess(context, false);
						int fails = AppUtils.getFileOpenFailCount(context);
						fails++;
						AppUtils.setFileOpenFailCount(context, fails);
						MainActivity.errorHandler.sendEmptyMessage(0);
					}
				}
				
				// Reversed adjusted single mode at the last page loads pageIndex-1 as the right
				// page.
				if (a && r && pageIndex == pageProvider.getPageCount() - 1) {
					try {
						Bitmap right;
						right = pageProvider.getPageBitmap(viewWidth, pageIndex
								- 1);
						rightPage.setTexture(right, pageIndex - 1);
						rightPage.setRect(renderer
								.getPageRect(2));
						rightPage.setFlipped(false);
						rightPage.update();
						renderer.addLayer(rightPage);
					} catch (OutOfMemoryError oom) {
						AppUtils.setFileOpenSuccess(context, false);
						int fails = AppUtils.getFileOpenFailCount(context);
						fails++;
						AppUtils.setFileOpenFailCount(context, fails);
						MainActivity.errorHandler.sendEmptyMessage(0);
					}
				}
			}

			// For a next turn, the dragged page always starts over the right rect without
			// mirroring.
			curPage.setRect(renderer.getPageRect(2));
			curPage.setFlipped(false);
			curPage.update();
			renderer.addLayer(curPage);
			turnState = 2;
			break;
		}
	}

	/**
	 * Reloads every visible page texture for the current pageIndex and turnState and re-queues the
	 * layers. It does nothing without a provider or before the viewport size is known.
	 */
	private void refreshPages() {
		if(pageProvider == null)
			return;
		// Sets left, right and current pages.
		if(viewWidth>0 && viewHeight>0) {
			renderer.removeLayer(leftPage);
			renderer.removeLayer(rightPage);
			renderer.removeLayer(curPage);			

			// By default the left page is pageIndex-1 and the right page is pageIndex; -1 means
			// there is no dragged page.
			int leftNum = pageIndex - 1, rightNum = pageIndex, currentNum = -1;

			boolean adjust = false, reverse = false;
			if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
					|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
				adjust = AppUtils.isAdjustReverseCurling(context);
				reverse = AppUtils.isReversed(context);
			}

			// When AppUtils.isPortrait is false, with no image split and reverse order, the left
			// and right numbers swap.
			if (AppUtils.getImageSplit(context) == 0
					&& reverse && !AppUtils.isPortrait(context)) {
				leftNum = pageIndex;
				rightNum = pageIndex - 1;
			}

			// During a turn, the dragged page takes the number on its side and the page beneath
			// moves one further. A next turn at pageIndex 4 drags page 4 and shows page 5 on the
			// right.
			if (turnState == 1) { // prev turning
				currentNum = leftNum;
				leftNum = leftNum - 1;
			} else if (turnState == 2) { // next turning
				currentNum = rightNum;
				rightNum = rightNum + 1;
			}

			// Reversed adjusted single mode shows the page after the right page on the left.
			if (adjust && reverse && pageMode == 1) {
				leftNum = rightNum + 1;
			}

			// Each number is checked against 0 and the page count, so pages past either end are
			// skipped instead of requested.
			try {
				if (rightNum >= 0 && rightNum < pageProvider.getPageCount()) {
					Bitmap right = pageProvider.getPageBitmap(viewWidth,
							rightNum);
					rightPage.setTexture(right, rightNum);
					rightPage.setRect(renderer.getPageRect(2));
					rightPage.update();
					renderer.addLayer(rightPage);
				}
				if (leftNum >= 0 && leftNum < pageProvider.getPageCount()) {
					Bitmap left = pageProvider.getPageBitmap(viewWidth, leftNum);
					leftPage.setTexture(left, leftNum);
					leftPage.setRect(renderer.getPageRect(1));
					leftPage.update();
					if(endless){
						renderer.addLayer(leftPage);
					}
				}
				if (currentNum >= 0 && currentNum < pageProvider.getPageCount()) {
					Bitmap current = pageProvider
							.getPageBitmap(viewWidth, currentNum);
					curPage.setTexture(current, currentNum);
					// The dragged page is placed on the left for dual-mode previous turns, else
					// on the right.
					if (turnState == 1 && pageMode == 2) {
						curPage.setRect(renderer.getPageRect(1));
					} else {
						curPage.setRect(renderer.getPageRect(2));
					}
					curPage.update();
					renderer.addLayer(curPage);
				}
			} catch (OutOfMemoryError oom) {
				// Same out-of-memory handling as in prepareTurn; pages loaded before the failure
				// stay queued.
				AppUtils.setFileOpenSuccess(context, false);
				int fails = AppUtils.getFileOpenFailCount(context);
				fails++;
				AppUtils.setFileOpenFailCount(context, fails);
				MainActivity.errorHandler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Advances the turn animation while animating or forceRedraw is set. Once duration has passed,
	 * it commits the turn: page references are swapped, pageIndex moves and turnState resets.
	 */
	@Override
	public final void onFrameStart() {
		if (animating || forceRedraw) {
			if (forceRedraw) {
				forceRedraw = false;
			}
			long currentTime = System.currentTimeMillis();
			// With duration 0, which flip calls set when the animation is off, this is true on the
			// first step, so the turn commits with no frames in between.
			if (currentTime >= startTime + duration) {
				// A previous-turn animation ends with the dragged page becoming the right page,
				// and the old right page becoming the spare dragged page.
				if (animType == 2) {
					// Dual-mode previous turns first draw the final curl, then queue the back page
					// (when endless) and swap it with the dragged page. The page that ends on the
					// right therefore carries the back page's texture.
					if (pageMode == 2 && turnState == 1) {
						// pagemode dual. and left page is turning.
						dragState.position.set(startPos);
						// progress = sqrt(elapsed/duration); elapsed is at least duration here, so
						// progress is 1 or slightly more.
						float progress = (float) Math.sqrt((double) (currentTime - startTime) / duration);

						dragState.position.x += (endPos.x - startPos.x) * progress;
						dragState.position.y += (endPos.y - startPos.y) * progress;

						updateCurl(dragState);

						if(endless){
							renderer.addLayer(backPage);
						}

						CurlPage temp = curPage;
						curPage = backPage;
						backPage = temp;
						boolean adjust = false, reverse = false;
						if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
								|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
							adjust = AppUtils
									.isAdjustReverseCurling(context);
							reverse = AppUtils.isReversed(context);
						}

						// At the start of a reversed adjusted dual-mode book, both pages are
						// curled from the origin in direction (1, 0) with zero radius.
						if (pageMode == 2 && pageIndex <= 1 && adjust
								&& reverse) {
							curPage.curl(new PointF(0, 0), new PointF(1, 0),
									0.0);
							backPage.curl(new PointF(0, 0), new PointF(1,
									0), 0.0);
						}

					}
					CurlPage temp = curPage;
					final CurlPage newFront = rightPage;

					temp.setRect(renderer.getPageRect(2));
					temp.setFlipped(false);
					temp.update();

					// The old right page's layer is removed; the dragged page, already queued,
					// becomes the new right page.
					renderer.removeLayer(newFront);

					curPage = newFront;
					rightPage = temp;

					// pageIndex changes only if a turn was prepared: by 2 in dual mode and by 1 in
					// single mode. It counts up, not down, for reversed adjusted dual mode or
					// cover-first single mode.
					if (turnState == 1) { // moved from left page to center
						if (pageMode == 2) { // pagemode dual
							boolean adjust = false, reverse = false;
							if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
									|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
								adjust = AppUtils
										.isAdjustReverseCurling(context);
								reverse = AppUtils.isReversed(context);
							}

							if (adjust && reverse) {
								pageIndex += 2;
							} else {
								pageIndex -= 2;
							}
						} else {
							if (coverFirst && pageMode == 1) {
								pageIndex += 1;
							} else {
								pageIndex -= 1;
							}
						}
						// The listener receives the new index through onModeChanged.
						if (pageListener != null) {
							pageListener.onModeChanged(pageIndex);
						}
					}
				} else if (animType == 1) {
					// Dual-mode next turns swap the back and dragged pages first, as previous
					// turns do, but always queue the back page.
					if (pageMode == 2 && turnState == 2) {
						dragState.position.set(startPos);
						float progress = (float) Math.sqrt((double) (currentTime - startTime) / duration);

						dragState.position.x += (endPos.x - startPos.x) * progress;
						dragState.position.y += (endPos.y - startPos.y) * progress;

						updateCurl(dragState);

						renderer.addLayer(backPage);

						CurlPage temp = curPage;
						curPage = backPage;
						backPage = temp;

					}

					// A next-turn animation ends with the dragged page laid flat as the new left
					// page, and the old left page becoming the spare dragged page.
					final CurlPage newFront = leftPage;

					CurlPage temp = curPage;
					if (portrait == false) {
						temp.setRect(renderer
								.getPageRect(1));
						temp.setFlipped(true);
						temp.update();
					} else {
						temp.setRect(renderer
								.getPageRect(1));
						temp.setFlipped(false);
						temp.update();
					}

					renderer.removeLayer(newFront);
					// Without endless, the finished page is dropped from the layer list, so no
					// left page is drawn.
					if(!endless){
						renderer.removeLayer(temp);
					}

					curPage = newFront;
					leftPage = temp;

					if (turnState == 2) { // moved from right page to center
						if (pageMode == 2) { // pagemode dual
							boolean adjust = false, reverse = false;
							if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
									|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
								adjust = AppUtils
										.isAdjustReverseCurling(context);
								reverse = AppUtils.isReversed(context);
							}
							// The mirror of the previous-turn step: down by 2 for reversed
							// adjusted dual mode, down by 1 for cover-first single mode, otherwise
							// up.
							if (adjust && reverse) {
								pageIndex -= 2;
							} else {
								pageIndex += 2;
							}
						} else {
							if (coverFirst && pageMode == 1) {
								pageIndex -= 1;
							} else {
								pageIndex += 1;
							}
						}
						if (pageListener != null) {
							pageListener.onModeChanged(pageIndex);
						}
					}
				}
				// Whichever animation ends next clears pendingCheck. Only a forward animation that
				// was not a swipe recomputes the curl at the end point.
				if(pendingCheck){					
					pendingCheck = false;
					if(!(swipeLeft || swipeRight) && animType==1){
						dragState.position.set(startPos);
						float progress = (float) Math.sqrt((double) (currentTime - startTime) / duration);

						dragState.position.x += (endPos.x - startPos.x) * progress;
						dragState.position.y += (endPos.y - startPos.y) * progress;

						updateCurl(dragState);
					}
				}
				// Clearing turnState and animating reopens touch input for the next turn.
				turnState = 0;
				animating = false;
				this.requestRender();
			} else {
				// Mid-animation the drag point is interpolated: 100 ms into a 400 ms turn,
				// progress is sqrt(0.25) = 0.5, halfway from startPos to endPos.
				dragState.position.set(startPos);
				float progress = (float) Math.sqrt((double) (currentTime - startTime) / duration);

				dragState.position.x += (endPos.x - startPos.x) * progress;
				dragState.position.y += (endPos.y - startPos.y) * progress;

				updateCurl(dragState);
			}
		}
	}

	/**
	 * Zoom into given value
	 */
	public final void setZoom(float zoom) {
		renderer.setZoom(zoom);
	}

	/**
	 * Sets renderer margins
	 */
	public final void setBounds(float left, float top, float right, float bottom) {
		renderer.setMargins(left, top, right, bottom);
	}

	/**
	 * Sets real page index for curlview
	 */
	public final void setPageIndex(int index) {
		// Non-positive indexes and a missing provider reset to 0, and larger indexes are capped at
		// the last page. For example, index 12 with 10 pages gives 9.
		if (pageProvider != null && index > 0) {
			pageIndex = index;
			pageIndex = Math.min(index, pageProvider.getPageCount() - 1);
		} else {
			pageIndex = 0;
		}
		refreshPages();
		// Render immediately
		requestRender();
	}

	@Override
	public final void onViewportChanged(int width, int height) {
		// Pages are not reloaded here; a later refresh loads them at the new width.
		this.viewWidth = width;
		this.viewHeight = height;
		requestRender();
	}

	/**
	 * Sets the provider that provides curlview with bitmaps.
	 */
	public final void setPageProvider(PageProvider pageProvider) {
		this.pageProvider = pageProvider;
		// A new provider always starts at index 0, and pages reload if the viewport size is
		// already known.
		pageIndex = 0;
		refreshPages();
		requestRender();
	}

	/**
	 * Sets page listener.
	 */
	public final void setPageListener(EditMode pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * Sets size change listener.
	 */
	public final void setSizeListener(SizeListener sizeListener) {
		this.sizeListener = sizeListener;
	}

	/**
	 * Perform curl flip to next page.
	 */
	public final void flipToNext(boolean show) {
		// show forces the animation even when the curl animation setting is off. Otherwise
		// duration 0 commits the turn on the next animation step.
		if (!AppUtils.isShowCurlAni(context) && !show) {
			duration = 0;
		} else {
			duration = defaultDuration;
		}
		// prepareTurn runs first so that textures and turnState are ready before the animation
		// starts.
		prepareTurn(2);
		// Start, touch and end points are fixed page-space coordinates chosen by orientation, not
		// taken from a touch.
		if (AppUtils.isPortrait(context)) {
			dragState.position.x = -0.12860894f;
			dragState.position.y = -0.2650919f;
		} else {
			dragState.position.x = 1.1969354f;
			dragState.position.y = -0.6128495f;
		}

		startPos.set(dragState.position);
		startTime = System.currentTimeMillis();
		if (AppUtils.isPortrait(context)) {
			touchPos.x = 0.62992126f;
			touchPos.y = -0.82939637f;
		} else {
			touchPos.x = 1.7066667f;
			touchPos.y = -0.8798498f;
		}
		// Animation to end position
		endPos.set(touchPos);
		if (AppUtils.isPortrait(context)) {
			endPos.x = -1.8897638f;
		} else {
			endPos.x = -5.12f;
		}
		// animating makes onFrameStart interpolate toward endPos and blocks touch input until the
		// turn ends.
		animType = 1;
		animating = true;
		// The renderer pan gets -1 or +1 horizontally, depending on reverse order.
		if(AppUtils.isReversed(context)){
			zoomBy(-1, 1);
		}else{
			zoomBy(+1, 1);
		}
		requestRender();
		// A pending zoom reset from MainActivity is consumed once and restores zoom 1.
		if (MainActivity.resetZoom == true) {
			MainActivity.resetZoom = false;
			setZoom(1.0f);
		}
	}

	/**
	 * Notifies that SurfaceView is ready for rendering.
	 */
	@Override
	public final void onSurfaceReady() {
		leftPage.reset();
		rightPage.reset();
		curPage.reset();
		backPage.reset();
	}

	/**
	 * Applies a zoom adjustment, with accompanying render call.
	 */
	public final void applyZoom(float zoom) {
		renderer.setZoom(zoom);
		this.requestRender();
	}

	/**
	 * Sets mode for curl
	 */
	public final void setPageMode(int mode) {
		// Other values are ignored, which leaves pageMode and the renderer mode unchanged.
		switch (mode) {
		case 1:
			pageMode = mode;
			renderer.setCurlMode(1);
			break;
		case 2:
			pageMode = mode;
			renderer.setCurlMode(2);
			break;
		default:
		}
	}

	/**
	 * Perform curl flip to previous page.
	 */
	public final void flipToPrev(boolean show) {
		if (!AppUtils.isShowCurlAni(context) && !show) {
			duration = 0;
		} else {
			duration = defaultDuration;
		}
		// Prepares a previous turn, then animates from fixed start coordinates toward the right
		// page's edge.
		prepareTurn(1);
		dragState.position.x = 0.13385826f;
		dragState.position.y = -0.49343836f;
		startPos.set(dragState.position);
		startTime = System.currentTimeMillis();
		touchPos.x = -0.62992126f;
		touchPos.y = -0.1128608f;
		// Animation to end position
		endPos.set(touchPos);
		// The end x starts at the right page's right edge. It is divided by the zoom for zoomed
		// images or PDFs, doubled when isPortrait is false, and raised by 1 with cover-first.
		// Right edge 1.0 at zoom 2 with both of those gives 1.0 / 2 × 2 + 1 = 2.0.
		endPos.x = renderer.getPageRect(2).right;
		
		if(renderer.getZoom() > 1 && (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE || MainActivity.fileKind == FileKind.FILE_KIND_PDF)){
			endPos.x = endPos.x / renderer.getZoom();
		}
		
		if (!AppUtils.isPortrait(context)) {
			endPos.x = endPos.x * 2f;
		}
		if (coverFirst) {
			endPos.x = endPos.x + 1f;
		}

		animType = 2;
		animating = true;
		if(AppUtils.isReversed(context)){
			zoomBy(-1, 1);
		}else{
			zoomBy(+1, 1);
		}
		requestRender();
		if (MainActivity.resetZoom == true) {
			MainActivity.resetZoom = false;
			setZoom(1.0f);
		}
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	/**
	 * Sets the pan scale: 60 minus the given speed.
	 */
	public final void setCurlSpeed(int curlSpeed) {
		// Higher speeds give a smaller divisor, so each move pans farther. Speed 40 gives 20, so a
		// 10 px move pans 0.5.
		panScale = 60.0f - curlSpeed;
	}

	/**
	 * Sets renderer mirroring.
	 */
	public final void setShowBack(boolean show) {
		renderer.setMirrored(show);
	}

	/**
	 * Enables or disables flipping
	 */
	public final void setFlipEnabled(boolean flipenabled) {
		// Stores the inverse in portrait, the flag that decides page mirroring.
		portrait = !flipenabled;
	}

	/**
	 * @return true if it is last page.
	 */
	public final boolean handleLastPage() {
		// Shows the last-page toast and signals the activity's swipe handler when turning past the
		// end is not allowed and pageIndex is at or after the last page; it reads the provider's
		// page count.
		boolean is = false;
		if (!allowPastEnd && pageIndex >= (pageProvider.getPageCount() - 1)) {
			lastPageToast.show();
			if (activity != null)
				activity.swipeHandler.sendEmptyMessage(0);
			is = true;
		}
		return is;
	}

	/**
	 * refresh pages. Useful to show split/twin pages after preference change.
	 */
	public final void refresh() {
		refreshPages();
	}

	/**
	 * Sets whether the first page is shown as a cover.
	 */
	public final void setOffsetFirstPage(boolean ack) {
		// Page offsets depend on cover mode, so pages reload at once.
		coverFirst = ack;
		refreshPages();
		requestRender();
	}

	/**
	 * Returns current zoom value. 
	 */
	public final float getZoom() {
		return renderer.getZoom();
	}
	
	/**
	 * redraw pages and textures.
	 */
	public final void redraw() {
		refreshPages();
		requestRender();
	}

	/**
	 * Returns true if curlview is curling
	 */
	public final boolean isTurning() {
		return turnState != 0;
	}

	/**
	 * clear pages. 
	 */
	public final void clearPages(){
		curPage.clear();
		backPage.clear();
		leftPage.clear();
		rightPage.clear();
	}
	
	@Override
	public void onSizeChanged(int w, int h, int ow, int oh) {
		super.onSizeChanged(w, h, ow, oh);
		// The size listener is told the new size after the redraw is requested.
		requestRender();
		if (sizeListener != null)
			sizeListener.onSizeChanged(w, h);
	}

	/**
	 * ACTION_DOWN picks a turn side and either records a tap direction or prepares a turn.
	 * ACTION_MOVE pans a zoomed page or updates the curl. ACTION_UP classifies taps and swipes,
	 * then starts the finishing animation.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent me) {
		// No dragging during animation.
		if (animating==true || pageProvider == null) {
			// Touches are refused during animations and before a provider is set, so turn state
			// cannot change mid-animation.
			return false;
		}
		RectF pageRectRight = renderer.getPageRect(2);
		RectF pageRectLeft = renderer.getPageRect(1);
		// The touch is converted to page coordinates before any comparison with page rects.
		dragState.position.set(me.getX(), me.getY());
		renderer.toPageCoords(dragState.position);

		// Without pressure, progress is 0, which gives updateCurl its full radius.
		if (pressureEnabled)
			dragState.progress = me.getPressure();
		else
			dragState.progress = 0.0f;

		switch (me.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = me.getX();
			downY = me.getY();
			// With panning off and no zoom, downs are ignored once downX and downY are recorded
			// for the release's tap test.
			if (!panEnabled && renderer.getZoom() == 1.0f) {
				break;
			}
			swipeHandled = false;
			moved = false;
			scaling = false;
			if (handler != null)
				handler.sendEmptyMessage(0);
			// Touches within 20 dp of the top are not consumed.
			if (downY < AppUtils.dpToPxInt(context, 20)) {
				return false;
			}
			// The fling history is filled with the down event so that the first moves compare
			// against it.
			downTimes[0] = downTimes[1] = downTimes[2] = me.getEventTime();
			downXs[0] = downXs[1] = downXs[2] = downX;
			lastX = downX;
			lastY = downY;
			tapDirection = 0;
			tapped = false;
			touchPos.set(dragState.position);
			if (touchPos.y > pageRectRight.top) {
				touchPos.y = pageRectRight.top;
			} else if (touchPos.y < pageRectRight.bottom) {
				touchPos.y = pageRectRight.bottom;
			}
			if (pageMode == 2) {
				boolean adjust = false, reverse = false;
				if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
						|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
					adjust = AppUtils.isAdjustReverseCurling(context);
					reverse = AppUtils.isReversed(context);
				}

				// At the start of a reversed adjusted dual-mode book, the right side does not
				// start a turn; only the gesture detector sees the touch.
				if ((adjust && reverse && pageIndex <= 1)
						&& touchPos.x >= pageRectRight.left) {
					if (gestureDetector != null) {
						return gestureDetector.onTouchEvent(me);
					} else {
						return false;
					}
				}

				// Otherwise, at that start, any touch turns back. If the book is so short that
				// this is also the last page, the toast is shown instead when zoom is 1.
				if ((reverse && adjust && pageIndex <= 1)) {
					if ((reverse && adjust
							&& pageIndex >= pageProvider.getPageCount()-1)) {
						try {
							if (lastPageToast != null
									&& renderer.getZoom() == 1.0f) {
								lastPageToast.show();
								swipeHandled = true;
								return true;
							} 
						} catch (Exception e) {}
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return false;
						}
					}
					// With tap-to-flip, only the direction is recorded here. The turn is prepared
					// on the first move past the slop, so a tap that does not move never curls.
					if (tapToFlip) {
						tapDirection = 1;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return true;
						}
					} else {
						// Without tap-to-flip, the turn is prepared at once and handling falls
						// through into the move case.
						prepareTurn(1);
					}
				} else if ((touchPos.x < pageRectRight.left
						&& pageIndex > 1)) {
					// A touch on the left page, past the first spread, pins touchPos to the left
					// page's left edge and turns back.
					touchPos.x = pageRectLeft.left;
					if ((reverse && adjust
							&& pageIndex >= pageProvider.getPageCount()-1)) {
						try {
							if (lastPageToast != null
									&& renderer.getZoom() == 1.0f) {
								lastPageToast.show();
								swipeHandled = true;
								return true;
							} 
						} catch (Exception e) {}
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return false;
						}
					}
					if (tapToFlip) {
						tapDirection = 1;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return true;
						}
					} else {
						prepareTurn(1);
					}
				} else if (touchPos.x >= pageRectRight.left
						&& pageIndex < pageProvider.getPageCount()) {
					// A touch on the right page pins touchPos to the right edge. At the last page,
					// unless reverse adjusted order or allowPastEnd applies, atLastPage is set and
					// the release reports a swipe instead of turning.
					touchPos.x = pageRectRight.right;
					if (((!reverse) || (reverse && !adjust))
							&& !allowPastEnd
							&& pageIndex >= pageProvider.getPageCount() - 1) {
						atLastPage = true;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return false;
						}
					}
					if (tapToFlip) {
						tapDirection = 2;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return true;
						}
					} else {
						prepareTurn(2);
					}
				}
			} else if (pageMode == 1) {
				// Single mode splits the right page rect at its middle: the left half turns back
				// and the right half turns forward.
				float middle = (pageRectRight.right + pageRectRight.left)
						/ (float) 2;
				boolean adjust = false, reverse = false;
				if (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
						|| MainActivity.fileKind == FileKind.FILE_KIND_PDF) {
					adjust = AppUtils.isAdjustReverseCurling(context);
					reverse = AppUtils.isReversed(context);
				}

				// On the first page of a reversed adjusted book, the right half only marks an edge
				// touch, which the release turns into a click.
				if ((adjust && reverse)
						&& (pageIndex == 0 && touchPos.x >= middle)) {
					edgeTouched = true;
					if (gestureDetector != null) {
						return gestureDetector.onTouchEvent(me);
					} else {
						return true;
					}
				}
				if ((touchPos.x < middle && pageIndex > 0)
						|| (touchPos.x < middle && (adjust && reverse)
								&& pageIndex == 0)) {
					touchPos.x = pageRectRight.left;
					if ((reverse && adjust
							&& pageIndex >= pageProvider.getPageCount()-1)) {
						try {
							if (lastPageToast != null
									&& renderer.getZoom() == 1.0f) {
								lastPageToast.show();
								swipeHandled = true;
								return true;
							} 
						} catch (Exception e) {}
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return false;
						}
					}
					if (tapToFlip) {
						tapDirection = 1;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return true;
						}
					} else {
						prepareTurn(1);
					}
				} else if ((touchPos.x >= middle
						&& pageIndex < pageProvider.getPageCount())
						|| (touchPos.x >= middle && (adjust && reverse)
								&& pageIndex == pageProvider.getPageCount())) {
					touchPos.x = pageRectRight.right;
					if (((!reverse) || (reverse && !adjust))
							&& !allowPastEnd
							&& pageIndex >= pageProvider.getPageCount() - 1) {
						try {
							if (lastPageToast != null
									&& renderer.getZoom() == 1.0f) {
								lastPageToast.show();
								swipeHandled = true;
								return true;
							} 
						} catch (Exception e) {}
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return false;
						}
					}
					if (tapToFlip) {
						tapDirection = 2;
						if (gestureDetector != null) {
							return gestureDetector.onTouchEvent(me);
						} else {
							return true;
						}
					} else {
						prepareTurn(2);
					}
				} else if (pageIndex >= 0) {
					// Any remaining touch, such as the left half on the first page, counts as an
					// edge touch.
					edgeTouched = true;
					if (gestureDetector != null) {
						return gestureDetector.onTouchEvent(me);
					} else {
						return true;
					}
				}
			}
			// With no turn prepared, only the gesture detector sees the down.
			if (turnState == 0) {
				if (gestureDetector != null) {
					return gestureDetector.onTouchEvent(me);
				} else {
					return false;
				}
			}
			// A turn was prepared: continue as a move.
		case MotionEvent.ACTION_MOVE:
			// Moves are handled when panning is on or the page is zoomed, and not during a pinch.
			if ((panEnabled || renderer.getZoom() != 1.0f) && !scaling) {
				// Horizontal distance from the down point; nothing happens until it reaches the
				// slop, unless the page is zoomed.
				int dist = AppUtils.maxInt((int) downX, (int) (me.getX()))
						- AppUtils.minInt((int) downX, (int) (me.getX()));
				if (AppUtils.dpToPxInt(context, touchSlop) <= dist
						|| renderer.getZoom() != 1.0f) {
					// moved blocks panBy and zoomBy. It stays false for zoomed images and PDFs so
					// that they can pan.
					if ((MainActivity.fileKind != FileKind.FILE_KIND_IMAGE
							&& MainActivity.fileKind != FileKind.FILE_KIND_PDF)
							|| renderer.getZoom() == 1.0f) {
						moved = true;
					}
					if (handler != null)
						handler.sendEmptyMessage(0);

					// Shifts the history so that index 0 holds the oldest of the last three
					// events.
					downTimes[0] = downTimes[1];
					downTimes[1] = downTimes[2];
					downTimes[2] = me.getEventTime();
					downXs[0] = downXs[1];
					downXs[1] = downXs[2];
					downXs[2] = me.getX();

					if (renderer.getZoom() > 1.0f && (MainActivity.fileKind == FileKind.FILE_KIND_IMAGE
							|| MainActivity.fileKind == FileKind.FILE_KIND_PDF)) {
						// The pan step is the finger travel since the last event divided by
						// panScale, clamped to ±1. With scale 30, a 45 px move gives 1.5, clamped
						// to 1.0.
						float distX = lastX - me.getX();
						float distY = lastY - me.getY();

						float mult = panScale;
						distX = distX / mult;
						distY = distY / mult;
						if (distX > 1.0f)
							distX = 1.0f;
						if (distX < -1.0f)
							distX = -1.0f;
						if (distY > 1.0f)
							distY = 1.0f;
						if (distY < -1.0f)
							distY = -1.0f;
						// Panning applies only to slow drags: more than 300 ms since down (the
						// value named distanceMoved), or less than 0.2 px per ms between the last
						// two samples.
						float distanceMoved = me.getEventTime() - me.getDownTime();
						float directionX = (downXs[2] - downXs[1]) / (downTimes[2] - downTimes[1]);
						if (directionX < 0) {
							directionX *= -1;
						}
						if (distanceMoved > 300 || directionX < 0.2f) {
							boolean x = true;
							boolean y = true;
							// Same-sign steps grow the counter, and a sign change resets it to ±1.
							// An axis whose counter is ±1 is not panned, so the first step after a
							// reversal is dropped.
							if (distX != 0) {
								if (zoomDirX == 0) {
									if (distX > 0) {
										zoomDirX += 1;
									} else {
										zoomDirX -= 1;
									}
								} else if (zoomDirX > 0) {
									if (distX > 0) {
										zoomDirX += 1;
									} else {
										zoomDirX = -1;
									}
								} else if (zoomDirX < 0) {
									if (distX > 0) {
										zoomDirX = 1;
									} else {
										zoomDirX -= 1;
									}
								}

								if (zoomDirX == 1 || zoomDirX == -1) {
									x = false;
								} else {
									x = true;
								}

							} else {
								x = true;
							}
							if (distY != 0) {
								if (zoomDirY == 0) {
									if (distY > 0) {
										zoomDirY += 1;
									} else {
										zoomDirY -= 1;
									}
								} else if (zoomDirY > 0) {
									if (distY > 0) {
										zoomDirY += 1;
									} else {
										zoomDirY = -1;
									}
								} else if (zoomDirY < 0) {
									if (distY > 0) {
										zoomDirY = 1;
									} else {
										zoomDirY -= 1;
									}
								}

								if (zoomDirY == 1 || zoomDirY == -1) {
									y = false;
								} else {
									y = true;
								}

							} else {
								y = true;
							}
							if (x && y) {
								panBy(distX, distY);
							} else if (x) {
								panBy(distX, 0);
							} else if (y) {
								panBy(0, distY);
							}
							this.requestRender();
						}
						lastX = me.getX();
						lastY = me.getY();
					}
					// Any move cancels an edge touch, so it no longer counts as a click.
					edgeTouched = false;
					if (tapToFlip) {
						if (tapDirection != 0) {
							// A recorded tap direction prepares its turn on the first real move,
							// unless a zoomed image or PDF is being panned; the direction is
							// cleared either way.
							if (renderer.getZoom() == 1.0f
									|| (MainActivity.fileKind != FileKind.FILE_KIND_IMAGE
									&& MainActivity.fileKind != FileKind.FILE_KIND_PDF)) {
								prepareTurn(tapDirection);
							}
							tapDirection = 0;
						}
						// With no turn prepared, updateCurl changes nothing, since both of its
						// branches need a non-zero turnState.
						this.updateCurl(dragState);
					} else {
						this.updateCurl(dragState);
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// The release clears the move and pinch flags, then counts as a tap when the finger
			// stayed within the slop on both axes.
			moved = false;
			scaling = false;
			if (AppUtils.maxFloat(downX, me.getX()) - AppUtils.minFloat(downX, me.getX()) < AppUtils.dpToPxInt(context, touchSlop)
					&& AppUtils.maxFloat(downY, me.getY()) - AppUtils.minFloat(downY, me.getY()) < AppUtils.dpToPxInt(context, touchSlop)) {
				tapped = true;
			} else {
				tapped = false;
			}
			
			if (!panEnabled && renderer.getZoom() == 1.0f) {
				break;
			}
			
			// A drag that began on the last page is reported as a swipe unless it was a tap.
			if (atLastPage) {
				atLastPage = false;
				if(!tapped){
					swipeHandled = true;
				}
			}
			// A release within 300 ms of the down needs more than 60 px of travel to be a swipe. A
			// slower release needs more than 30 px since the oldest history sample, if that sample
			// is under 300 ms old. For example, 250 ms and 80 px to the left set swipeLeft.
			if (swipeHandled) {
				float distanceMoved = me.getEventTime() - me.getDownTime();
				swipeLeft = false;
				swipeRight = false;
				if (distanceMoved < 300) {
					if (downX - me.getX() > 60) {
						swipeLeft = true;
					}
					if (me.getX() - downX > 60) {
						swipeRight = true;
					}
				} else if (me.getEventTime() - downTimes[0] < 300) {
					if (downXs[0] - me.getX() > 30) {
						swipeLeft = true;
					}
					if (me.getX() - downXs[0] > 30) {
						swipeRight = true;
					}
				}
				// The activity's swipe handler is signalled, and the release is consumed without a
				// turn.
				if(activity != null){
					activity.swipeHandler.sendEmptyMessage(0);
				}
				return true;
			}
			// With no turn prepared, a zoomed page turns by swipe instead: left for next (stopping
			// at the last page unless allowPastEnd) and right for previous.
			if (turnState != 1 && turnState != 2) {
				if (renderer.getZoom() > 1.0f) {
					float distanceMoved = me.getEventTime() - me.getDownTime();
					swipeLeft = false;
					swipeRight = false;
					if (distanceMoved < 300) {
						if (downX - me.getX() > 60) {
							swipeLeft = true;
						}
						if (me.getX() - downX > 60) {
							swipeRight = true;
						}
					} else if (me.getEventTime() - downTimes[0] < 300) {
						if (downXs[0] - me.getX() > 30) {
							swipeLeft = true;
						}
						if (me.getX() - downXs[0] > 30) {
							swipeRight = true;
						}
					}
					if (swipeLeft) {
						if (!allowPastEnd && pageIndex >= pageProvider.getPageCount() - 1) {
							lastPageToast.show();
							if (activity != null) {
								activity.swipeHandler.sendEmptyMessage(0);
							}
							return true;
						}
						flipToNext(true);
					} else if (swipeRight) {
						flipToPrev(true);
					}
				}
			} else { // edge drag
				// A prepared turn finishes by animating from the release point over the default
				// duration.
				startPos.set(dragState.position);
				startTime = System.currentTimeMillis();
				duration = (long) defaultDuration;
				
				float distanceMoved = me.getEventTime() - me.getDownTime();
				swipeLeft = false;
				swipeRight = false;
				if (distanceMoved < 300) {
					if (downX - me.getX() > 60) {
						swipeLeft = true;
					}
					if (me.getX() - downX > 60) {
						swipeRight = true;
					}
				} else if (me.getEventTime() - downTimes[0] < 300) {
					if (downXs[0] - me.getX() > 30) {
						swipeLeft = true;
					}
					if (me.getX() - downXs[0] > 30) {
						swipeRight = true;
					}
				}
				// See where the curl should be pulled.
				if (swipeLeft) {
					// A left swipe finishes as a forward animation. endPos x goes to the left
					// page's left edge for next turns or dual mode, and otherwise to the right
					// page's left edge.
					endPos.set(touchPos);
					if (turnState == 2 || pageMode == 2) {
						endPos.x = pageRectLeft.left;
					} else {
						endPos.x = pageRectRight.left;
					}
					animType = 1;
					if(coverFirst){
						if(pendingDir != -1)
						{pendingDir = 1;}else{pendingDir = 1;}
					}
				}
				else if (swipeRight) {
					// A right swipe ends at the right page's right edge, plus 1 in cover-first
					// single mode, as a previous-turn animation.
					endPos.set(touchPos);
					endPos.x = renderer.getPageRect(2).right;
					animType = 2;
					if(coverFirst){
						pendingDir = 2;
					}
					if(coverFirst && pageMode==1){
						endPos.x = endPos.x + 1f;
					}
				}
				else if ((pageMode == 1 && dragState.position.x > (pageRectRight.left + pageRectRight.right)/2)
						|| 
						(pageMode == 2 && dragState.position.x > pageRectRight.left))
				{
					// Without a swipe, the release point decides. Past the middle of the right
					// page (single mode) or onto the right page (dual mode) falls back right;
					// otherwise the turn completes to the left.
					endPos.set(touchPos);
					endPos.x = renderer.getPageRect(2).right;
					if(coverFirst && pageMode==1){
						endPos.x = endPos.x + 1f;
					}
					animType = 2;
					if(coverFirst){
						if(pendingDir == -1)
						{pendingDir = 2;}else{pendingDir = 2;}
					}	
				} else {
					endPos.set(touchPos);
					if (turnState == 2 || pageMode == 2) {
						endPos.x = pageRectLeft.left;
					} else {
						endPos.x = pageRectRight.left;
					}
					animType = 1;
					if(coverFirst){
						pendingDir = 1;
					}
				}
				// onFrameStart takes over from here, and touches are refused until it finishes.
				animating = true;
				this.requestRender();
			}
			
			// A click fires for a tap-to-flip touch with a recorded direction or an edge touch, or
			// for any tap when tap-to-flip is off.
			if ((tapToFlip && (tapDirection != 0 || edgeTouched)) || (!tapToFlip && tapped)) {
				performClick();
				edgeTouched = false;
			}
			// The release is handled here: the view's own click would repeat the tap, or follow a drag.
			if (gestureDetector != null) gestureDetector.onTouchEvent(me);
			return true;
		}	
		// Other actions, such as extra pointers, go to the gesture detector, or are consumed when
		// there is none.
		return gestureDetector != null ? gestureDetector.onTouchEvent(me)
				: true;
	}

	@Override
	public void setBackgroundColor(int color){
		// The color becomes the renderer's clear color instead of the view's background, and super
		// is not called.
		renderer.setClearColor(color);
		this.requestRender();
	}
	
}
