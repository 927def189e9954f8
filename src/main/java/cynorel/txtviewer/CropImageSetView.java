/*
 * Draws the current page picture in a centred rectangle with the crop frame over it, starting from
 * the margins AppUtils has stored. A press picks the frame edge nearest the touch, moves change
 * that margin, and the release saves all four margins through AppUtils.saveCropMargins, where
 * MainActivity.applyCropChange reads them.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop tool's preview: the page's picture with the crop frame over it. Dragging an edge of the
 * frame moves that margin; the margins are kept as fractions of the picture on release.
 */
public class CropImageSetView extends View {
	private int page = 0;
	private float zoom = 1f;
	private boolean onePage = false;
	/**
	 * Left, top, right and bottom margins as fractions of the picture, each measured inward from
	 * its own side.
	 */
	private final RectF margins = new RectF();
	/**
	 * Edge being dragged: 0 left, 1 top, 2 right, 3 bottom, -1 none.
	 */
	private int dragged = -1;
	private final Paint frame = new Paint();
	private final Paint shade = new Paint();

	public CropImageSetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		frame.setStyle(Paint.Style.STROKE);
		frame.setStrokeWidth(3f);
		frame.setColor(Color.RED);
		shade.setColor(0x88000000);
		margins.set(AppUtils.getCropMarginLeft(context), AppUtils.getCropMarginTop(context),
				AppUtils.getCropMarginRight(context), AppUtils.getCropMarginBottom(context));
	}

	public final void setPage(int page) {
		this.page = page;
	}

	/** The centre zoom, 0.4 to 1.0, as the centre seek bar gives it. */
	public final void setCenter(float zoom) {
		this.zoom = zoom;
	}

	public final float getZoom() {
		return zoom;
	}

	public final void setOnePage(boolean onePage) {
		this.onePage = onePage;
	}

	private Rect pictureRect() {
		int w = getWidth();
		int h = getHeight();
		// One-page mode fills the view; otherwise the picture shrinks by zoom around the centre: a
		// 400 by 600 view at zoom 0.5 gives (100, 150, 300, 450).
		float s = onePage ? 1f : zoom;
		int pw = (int) (w * s);
		int ph = (int) (h * s);
		return new Rect((w - pw) / 2, (h - ph) / 2, (w + pw) / 2, (h + ph) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect picture = pictureRect();
		if (getContext() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getContext();
			// The picture is drawn only inside MainActivity with an image book open and a valid
			// page, and it is decoded again on every draw.
			if (fileKindIsImage() && page < activity.imageFiles.size()) {
				Bitmap bitmap = AppUtils.loadScaledBitmap(activity.imageFiles.get(page), Math.max(1, getWidth()), Math.max(1, getHeight()));
				if (bitmap != null) canvas.drawBitmap(bitmap, null, picture, null);
			}
		}
		// With a 200 px wide picture starting at x 100 and a left margin of 0.1, the frame's left
		// edge lies at 120.
		RectF crop = new RectF(picture.left + margins.left * picture.width(), picture.top + margins.top * picture.height(),
				picture.right - margins.right * picture.width(), picture.bottom - margins.bottom * picture.height());
		// Only the strips above and below the frame are shaded.
		canvas.drawRect(picture.left, picture.top, picture.right, crop.top, shade);
		canvas.drawRect(picture.left, crop.bottom, picture.right, picture.bottom, shade);
		canvas.drawRect(crop, frame);
	}

	private static boolean fileKindIsImage() {
		return MainActivity.fileKind == FileKind.FILE_KIND_IMAGE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Rect picture = pictureRect();
		if (picture.width() <= 0 || picture.height() <= 0) return false;
		float fx = (event.getX() - picture.left) / picture.width();
		float fy = (event.getY() - picture.top) / picture.height();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearest edge is dragged, ties going to the lower index: a touch at fx 0.12 with
			// margins of 0.1 on the left and right gives distances 0.02 and 0.78, so the left edge
			// moves.
			float[] distance = { Math.abs(fx - margins.left), Math.abs(fy - margins.top), Math.abs(1 - fx - margins.right), Math.abs(1 - fy - margins.bottom) };
			dragged = 0;
			for (int i = 1; i < 4; i++) if (distance[i] < distance[dragged]) dragged = i;
			return true;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// No margin passes 0.45, so opposite edges never cross and at least a tenth of the
			// picture stays inside the frame.
			float limit = 0.45f;
			if (dragged == 0) margins.left = clamp(fx, limit);
			else if (dragged == 1) margins.top = clamp(fy, limit);
			else if (dragged == 2) margins.right = clamp(1 - fx, limit);
			else if (dragged == 3) margins.bottom = clamp(1 - fy, limit);
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Only the release stores the margins; moves change the preview alone.
				AppUtils.saveCropMargins(getContext(), margins.left, margins.top, margins.right, margins.bottom);
				dragged = -1;
			}
			invalidate();
			return true;
		default:
			return false;
		}
	}

	private static float clamp(float v, float max) {
		return Math.max(0f, Math.min(max, v));
	}
}
