/*
 * Draws a texture holding up to 2000 characters of MainActivity.text from textPosition on a GL
 * plane turned by PlayTextActivity.bgColorIndex degrees. A main-thread tick runs every 100 ms
 * while the view is attached; while PlayTextActivity.isPlaying is set it moves textPosition,
 * copies it to MainActivity.currentPosition, tells playHandler and requests a frame. Each frame
 * rebuilds and uploads the text bitmap, so the setters only need to request a render.
 */
package cynorel.txtviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The play-text surface: the open text from the reading position, on a plane tilted by the slope.
 * While PlayTextActivity plays, a tick advances MainActivity.currentPosition at the chosen speed
 * and tells the activity's progress handler.
 */
public class GLPlayTextSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {
	/**
	 * Milliseconds between ticks of playing.
	 */
	private static final long TICK = 100;
	private final Handler ticker = new Handler(Looper.getMainLooper());
	/**
	 * Re-posts itself after each step, so it keeps running until onDetachedFromWindow removes it.
	 */
	private final Runnable tick = new Runnable() {
		public void run() {
			advance();
			ticker.postDelayed(this, TICK);
		}
	};
	private int textSizeLevel = 15;
	private boolean fullScreen = false;
	private boolean toggled = false;
	private int textPosition = 0;
	/**
	 * Fraction of a character left over from earlier ticks, so fractional speeds still move at the
	 * right average rate.
	 */
	private float advanceCarry = 0f;
	private QuadRenderer quad;
	private int[] texture;
	private FloatBuffer texCoords;

	public GLPlayTextSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setRenderer(this);
		// Frames are drawn only after requestRender, which the setters and each tick call.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// Starts at the reader's position; -1, nothing read yet, becomes 0.
		textPosition = Math.max(0, MainActivity.currentPosition);
		float[] coords = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };
		// GL reads vertex data from native memory, so the coordinates go into a direct buffer in
		// native byte order: four (s, t) pairs, 32 bytes.
		texCoords = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texCoords.put(coords).position(0);
	}

	/** 10 (large) to 20 (small): the text size is 60 minus twice the level. */
	public final void setTextSizeLevel(int level) {
		textSizeLevel = level;
		requestRender();
	}

	public final void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	public final boolean isFullScreen() {
		return fullScreen;
	}

	/** Light text on dark when toggled. */
	public final void setToggled(boolean toggled) {
		this.toggled = toggled;
		requestRender();
	}

	public final boolean isToggled() {
		return toggled;
	}

	public final void setTextPosition(int position) {
		textPosition = Math.max(0, position);
		requestRender();
	}

	/** One tick of playing: speed 0..250 reads as 50%..300% of about 2 characters a tick. */
	final void advance() {
		StringBuilder text = MainActivity.text;
		if (!PlayTextActivity.isPlaying || text == null || text.length() == 0) return;
		// At speed 25, 2 × 75 / 100 = 1.5 characters a tick, so steps go 1, 2, 1, 2 as the carry
		// builds; speed 0 gives 1 a tick and speed 250 gives 6.
		advanceCarry += 2f * (PlayTextActivity.fontSize + 50) / 100f;
		int step = (int) advanceCarry;
		advanceCarry -= step;
		// Capped at the last character, where playing stops by itself.
		textPosition = Math.min(text.length() - 1, textPosition + step);
		MainActivity.currentPosition = textPosition;
		if (textPosition >= text.length() - 1) PlayTextActivity.isPlaying = false;
		// The activity's handler hears of every step so its progress display can follow.
		PlayTextActivity.playHandler.sendEmptyMessage(0);
		requestRender();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The tick runs only while the view is attached.
		ticker.postDelayed(tick, TICK);
	}

	@Override
	protected void onDetachedFromWindow() {
		ticker.removeCallbacks(tick);
		super.onDetachedFromWindow();
	}

	/** The text from the position, laid out on a square page. */
	final Bitmap textBitmap(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(toggled ? Color.BLACK : Color.WHITE);
		StringBuilder text = MainActivity.text;
		if (text == null) return bitmap;
		TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(toggled ? Color.WHITE : Color.BLACK);
		// Level 15 on the 512 px page gives (60 - 30) × 512 / 512 = 30 px text.
		paint.setTextSize((60 - 2 * textSizeLevel) * size / 512f);
		// Only up to 2000 characters from the position are laid out; a position past the end gives
		// an empty slice rather than a reversed range.
		int end = Math.min(text.length(), textPosition + 2000);
		StaticLayout layout = new StaticLayout(text.subSequence(Math.min(textPosition, end), end), paint, size - 20,
				Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
		// A 10 px margin on each side, matching the layout width of size - 20.
		canvas.translate(10, 10);
		layout.draw(canvas);
		return bitmap;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// A new surface brings a new GL context without the old texture, so onDrawFrame generates
		// a fresh texture name.
		texture = null;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Keeps the frustum in the view's proportions; a height of 0 is treated as 1.
		float ratio = (float) width / Math.max(1, height);
		gl.glFrustumf(-ratio, ratio, -1, 1, 1, 10);
		// Until a QuadRenderer exists for the current size, onDrawFrame only clears.
		quad = new QuadRenderer(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0f, 0f, 0f, 1f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (quad == null) return;
		if (texture == null) {
			texture = new int[1];
			gl.glGenTextures(1, texture, 0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// The page texture is rebuilt and uploaded on every frame, so changes of text, colours or
		// size show at the next requestRender.
		Bitmap bitmap = textBitmap(512);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// texImage2D has copied the pixels into GL, so the bitmap is freed at once.
		bitmap.recycle();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		// Moves the plane three units away, between the frustum's near plane at 1 and far plane at
		// 10.
		gl.glTranslatef(0f, 0f, -3f);
		// PlayTextActivity.bgColorIndex serves as the tilt in degrees around the x axis.
		gl.glRotatef(-PlayTextActivity.bgColorIndex, 1f, 0f, 0f);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		quad.draw(gl);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
