/*
 * Builds a square in vertex and index buffers sized from the screen shape and draws it with OpenGL
 * ES 1.x. The constructor fills the buffers once, and draw reuses them on each call.
 */
package cynorel.txtviewer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 사각형 렌더러
 */
public final class QuadRenderer {

	/**
	 * Per-instance array, so each renderer overwrites its own copy with the scaled corners.
	 */
	private float[] vertices = {
	        -2.2f, -2.2f, 0.0f,
	        2.2f, -2.2f, 0.0f,
	        -2.2f, 2.2f, 0.0f,
	        2.2f, 2.2f, 0.0f
	    };

	private short[] indices = {0, 1, 2, 1, 2, 3};  // Six indices

	private FloatBuffer vertexBuffer;   
	private ShortBuffer indexBuffer;

	public QuadRenderer(int width, int height) {
	    // 화면 비율에 맞춰 정점 좌표를 조정한다
	    float factor =  (float) height / width * 2.25f / 1.66666f;
	    vertices[0] = -1.0f * factor;
	    vertices[3] = factor;
	    vertices[6] = -1.0f * factor;
	    vertices[9] = factor;
	    vertices[1] = -1.0f * factor;
	    vertices[4] = -1.0f * factor;
	    vertices[7] = factor;
	    vertices[10] = factor;

	    // a float has 4 bytes so we allocate for each coordinate 4 bytes
	    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
	    byteBuffer.order(ByteOrder.nativeOrder());

	    vertexBuffer = byteBuffer.asFloatBuffer();
	    vertexBuffer.put(vertices);
	    // Rewinding after put is needed, or GL would start reading past the written data.
	    vertexBuffer.position(0);
	        
	    // short is 2 bytes, therefore we multiply the number if
	    // vertices with 2.
	    ByteBuffer ibb = ByteBuffer.allocateDirect(indices.length * 2);
	    ibb.order(ByteOrder.nativeOrder());
	    indexBuffer = ibb.asShortBuffer();
	    indexBuffer.put(indices);
	    indexBuffer.position(0);
	}
	
	public void draw(GL10 gl) {
		gl.glFrontFace(GL10.GL_CW);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

	    gl.glDrawElements(GL10.GL_TRIANGLE_STRIP, indices.length,
	                    GL10.GL_UNSIGNED_SHORT, indexBuffer);
	   
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

}
