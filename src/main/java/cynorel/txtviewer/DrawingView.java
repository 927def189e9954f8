package cynorel.txtviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The transparent sheet the image editor draws on, over the picture: a finger stroke leaves a line
 * in the paint colour (thin for the pencil, wide for the brush) or, with the eraser, clears it.
 */
public class DrawingView extends View {
	private static final float PENCIL = 4f;
	private static final float BRUSH = 16f;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private Bitmap sheet;
	private Canvas sheetCanvas;
	private boolean erasing = false;

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(BRUSH);
		paint.setColor(Color.BLACK);
	}

	/** "#rrggbb". */
	public final void setPaintColor(String color) {
		paint.setColor(Color.parseColor(color));
	}

	/** True: strokes erase; false: strokes paint with the brush. */
	public final void setDrawMode(boolean erase) {
		erasing = erase;
		if (!erase) paint.setStrokeWidth(BRUSH);
	}

	/** True wipes the whole sheet. */
	public final void setEraseMode(boolean wipe) {
		if (wipe && sheet != null) sheet.eraseColor(Color.TRANSPARENT);
		invalidate();
	}

	/** True: the pencil, a thin painting stroke. */
	public final void setPanEnabled(boolean pencil) {
		if (pencil) {
			erasing = false;
			paint.setStrokeWidth(PENCIL);
		}
	}

	/** True: the brush's wide stroke. */
	public final void setDrawEnabled(boolean brush) {
		if (brush) paint.setStrokeWidth(BRUSH);
	}

	/** What is drawn so far. */
	final Bitmap getSheet() {
		return sheet;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w <= 0 || h <= 0) return;
		sheet = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		sheetCanvas = new Canvas(sheet);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (sheet != null) canvas.drawBitmap(sheet, 0, 0, null);
		canvas.drawPath(path, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			path.reset();
			path.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			path.lineTo(x, y);
			break;
		case MotionEvent.ACTION_UP:
			path.lineTo(x, y);
			if (sheetCanvas != null) {
				paint.setXfermode(erasing ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
				sheetCanvas.drawPath(path, paint);
				paint.setXfermode(null);
			}
			path.reset();
			break;
		default:
			return false;
		}
		invalidate();
		return true;
	}
}
