package cynorel.txtviewer.curl;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One page as a textured grid mesh in model coordinates. Flat, the grid covers the page rect; curled,
 * every vertex past the curl line is rolled around a cylinder of the given radius lying on that line,
 * and the part rolled past half a turn lies flat again on top, facing the other way.
 */
final class CurlPage {
	/** Vertices per side of the grid. */
	private final int gridSize;
	/** x, y, z per vertex. */
	final float[] vertices;
	/** Shade per vertex: 1 for the front, lower for the rolled back side. */
	final float[] shades;
	private final float[] texCoords;
	private final short[] indices;
	private final RectF rect = new RectF();
	private boolean flipped = false;
	private Bitmap bitmap = null;
	private int pageIndex = -1;
	private boolean textureDirty = false;
	private int[] textureId = null;

	private FloatBuffer vertexBuffer;
	private FloatBuffer colorBuffer;
	private FloatBuffer texBuffer;
	private ShortBuffer indexBuffer;

	CurlPage(int maxCurlSplits) {
		gridSize = Math.max(2, maxCurlSplits + 1);
		int count = gridSize * gridSize;
		vertices = new float[count * 3];
		shades = new float[count];
		texCoords = new float[count * 2];
		indices = new short[(gridSize - 1) * (gridSize - 1) * 6];
		int n = 0;
		for (int row = 0; row < gridSize - 1; row++) {
			for (int col = 0; col < gridSize - 1; col++) {
				short a = (short) (row * gridSize + col);
				short b = (short) (a + 1);
				short c = (short) (a + gridSize);
				short d = (short) (c + 1);
				indices[n++] = a; indices[n++] = c; indices[n++] = b;
				indices[n++] = b; indices[n++] = c; indices[n++] = d;
			}
		}
		vertexBuffer = floatBuffer(vertices.length);
		colorBuffer = floatBuffer(count * 4);
		texBuffer = floatBuffer(texCoords.length);
		ByteBuffer ib = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder());
		indexBuffer = ib.asShortBuffer();
		indexBuffer.put(indices).position(0);
		update();
	}

	private static FloatBuffer floatBuffer(int floats) {
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** The page bitmap, with the index of the page it shows. */
	final synchronized void setTexture(Bitmap bitmap, int pageIndex) {
		this.pageIndex = pageIndex;
		setBitmap(bitmap);
	}

	/** The bitmap alone, as when the dragged page takes a copy of another page's image. */
	final synchronized void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		textureDirty = true;
	}

	final synchronized void setRect(RectF r) {
		if (r != null) rect.set(r);
	}

	/** A flipped page shows its image mirrored left to right, as the back of a turned leaf. */
	final synchronized void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	/** Lays the mesh flat over the page rect. */
	final synchronized void update() {
		for (int row = 0; row < gridSize; row++) {
			for (int col = 0; col < gridSize; col++) {
				int v = row * gridSize + col;
				float u = (float) col / (gridSize - 1);
				float t = (float) row / (gridSize - 1);
				vertices[v * 3] = rect.left + u * rect.width();
				vertices[v * 3 + 1] = rect.top + t * (rect.bottom - rect.top);
				vertices[v * 3 + 2] = 0;
				shades[v] = 1f;
				texCoords[v * 2] = flipped ? 1f - u : u;
				texCoords[v * 2 + 1] = t;
			}
		}
	}

	/**
	 * Curls the page: pos is a point on the curl line and dir the unit direction of the drag, from
	 * the grabbed edge towards the finger (as CurlView gives it), so the part behind the line, on the
	 * edge's side, rolls up. A vertex at distance d past the line lies on the cylinder at angle
	 * d / radius; past half a turn it lies flat on top, 2 * radius above the page.
	 */
	final synchronized void curl(PointF pos, PointF drag, double radius) {
		update();
		PointF dir = new PointF(-drag.x, -drag.y);
		double half = Math.PI * radius;
		for (int v = 0; v < shades.length; v++) {
			float x = vertices[v * 3];
			float y = vertices[v * 3 + 1];
			double d = (x - pos.x) * dir.x + (y - pos.y) * dir.y;
			if (d <= 0) continue;
			double px = x - dir.x * d;
			double py = y - dir.y * d;
			if (radius > 0 && d < half) {
				double a = d / radius;
				double along = radius * Math.sin(a);
				vertices[v * 3] = (float) (px + dir.x * along);
				vertices[v * 3 + 1] = (float) (py + dir.y * along);
				vertices[v * 3 + 2] = (float) (radius * (1 - Math.cos(a)));
				shades[v] = (float) (0.55 + 0.45 * Math.abs(Math.cos(a)));
			} else {
				double back = d - half;
				vertices[v * 3] = (float) (px - dir.x * back);
				vertices[v * 3 + 1] = (float) (py - dir.y * back);
				vertices[v * 3 + 2] = (float) (2 * radius);
				shades[v] = 0.8f;
			}
		}
	}

	/** A new GL context has none of the old textures: upload again on the next draw. */
	final synchronized void reset() {
		textureId = null;
		textureDirty = bitmap != null;
	}

	final synchronized void clear() {
		bitmap = null;
		pageIndex = -1;
		textureDirty = false;
	}

	final synchronized void draw(GL10 gl) {
		if (bitmap == null || bitmap.isRecycled()) return;
		if (textureId == null) {
			textureId = new int[1];
			gl.glGenTextures(1, textureId, 0);
			textureDirty = true;
		}
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId[0]);
		if (textureDirty) {
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			textureDirty = false;
		}
		vertexBuffer.put(vertices).position(0);
		texBuffer.put(texCoords).position(0);
		colorBuffer.position(0);
		for (float shade : shades) colorBuffer.put(shade).put(shade).put(shade).put(1f);
		colorBuffer.position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
		gl.glDrawElements(GL10.GL_TRIANGLES, indices.length, GL10.GL_UNSIGNED_SHORT, indexBuffer);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
