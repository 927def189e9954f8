/*
 * Paints the saturation/value square for the hue given by setHue and rings the point given by
 * setCursor. Both setters only store the value and invalidate; onDraw rebuilds its shaders from
 * the current size and hue each time.
 */
package cynorel.txtviewer.ColorPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The saturation (left to right) and value (bottom to top) square of the colour picker, for one
 * hue, with a ring at the chosen point.
 */
public class SatValView extends View {
	private final Paint paint = new Paint();
	private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float[] hueColor = { 0f, 1f, 1f };
	private float saturation = 0f;
	private float value = 1f;

	public SatValView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ring.setStyle(Paint.Style.STROKE);
		ring.setStrokeWidth(3f);
	}

	public final void setHue(float hue) {
		hueColor[0] = hue;
		invalidate();
	}

	public final void setCursor(float saturation, float value) {
		this.saturation = saturation;
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		if (w <= 0 || h <= 0) return;
		// The vertical ramp multiplied by the horizontal one gives white at top left, the pure hue
		// at top right and black along the bottom edge.
		Shader values = new LinearGradient(0, 0, 0, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		Shader sats = new LinearGradient(0, 0, w, 0, Color.WHITE, Color.HSVToColor(hueColor), Shader.TileMode.CLAMP);
		paint.setShader(new ComposeShader(values, sats, PorterDuff.Mode.MULTIPLY));
		canvas.drawRect(0, 0, w, h, paint);
		// The ring is black over the brighter upper half and white below, so it stays visible;
		// saturation 0.5 and value 0.25 on a 200 by 200 view put it at (100, 150).
		ring.setColor(value > 0.5f ? Color.BLACK : Color.WHITE);
		canvas.drawCircle(saturation * w, (1f - value) * h, 8f, ring);
	}
}
