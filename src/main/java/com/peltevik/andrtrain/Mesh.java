package com.peltevik.andrtrain;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

/**
 * Base of everything drawn. The camera pose from setposition is applied first, then the mesh's
 * own position x, y, z and rotations rx, ry, rz.
 */
public class Mesh {
	public float x = 0, y = 0, z = 0;
	public float rx = 0, ry = 0, rz = 0;
	private float camx, camy, camz, camxang, camyang, camzang;
	private FloatBuffer verticesBuffer;
	private FloatBuffer textureBuffer;
	private int numOfVertices = 0;
	protected int mode = GL10.GL_TRIANGLES;
	private final float[] rgba = { 1f, 1f, 1f, 1f };
	private Bitmap bitmap;
	private boolean loadTexture = false;
	private int textureId = -1;

	public void draw(GL10 gl, int drawNormal) {
		gl.glPushMatrix();
		gl.glRotatef(camxang, 1, 0, 0);
		gl.glRotatef(camyang, 0, 1, 0);
		gl.glRotatef(camzang, 0, 0, 1);
		gl.glTranslatef(camx, camy, camz);
		gl.glTranslatef(x, y, z);
		gl.glRotatef(rx, 1, 0, 0);
		gl.glRotatef(ry, 0, 1, 0);
		gl.glRotatef(rz, 0, 0, 1);
		gl.glColor4f(rgba[0], rgba[1], rgba[2], rgba[3]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, verticesBuffer);
		// the texture goes to GL here, on the GL thread
		if (loadTexture) {
			int[] textures = new int[1];
			gl.glGenTextures(1, textures, 0);
			textureId = textures[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			loadTexture = false;
		}
		if (textureId != -1 && textureBuffer != null) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		}
		gl.glDrawArrays(mode, 0, numOfVertices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glPopMatrix();
	}

	public void setposition(float xpos, float ypos, float zpos, float xang, float yang, float zang) {
		camx = xpos;
		camy = ypos;
		camz = zpos;
		camxang = xang;
		camyang = yang;
		camzang = zang;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		rgba[0] = red;
		rgba[1] = green;
		rgba[2] = blue;
		rgba[3] = alpha;
	}

	public void loadBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		loadTexture = true;
	}

	/**
	 * A new GL context holds no textures, so the bitmap goes to GL again on the next draw.
	 */
	public void reloadTexture() {
		loadTexture = bitmap != null;
	}

	protected void setVertices(float[] vertices) {
		verticesBuffer = toBuffer(vertices);
		numOfVertices = vertices.length / 3;
	}

	/**
	 * Two triangles from four corners given counter-clockwise as seen from the front: top left,
	 * bottom left, bottom right, top right. The texture's top left goes to the first corner.
	 */
	protected void setQuad(float... c) {
		setVertices(new float[] { c[0], c[1], c[2], c[3], c[4], c[5], c[6], c[7], c[8],
				c[0], c[1], c[2], c[6], c[7], c[8], c[9], c[10], c[11] });
		textureBuffer = toBuffer(new float[] { 0, 0, 0, 1, 1, 1, 0, 0, 1, 1, 1, 0 });
	}

	protected void setTextureCoordinates(float[] textureCoords) {
		textureBuffer = toBuffer(textureCoords);
	}

	private static FloatBuffer toBuffer(float[] values) {
		ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = bb.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}
}
