package com.peltevik.andrtrain;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws every segment (xa, ya, za)-(x, y, z) as GL lines of width mywidth. The segments are
 * copied here, since the caller clears its list right after.
 */
public class mmultlinea extends Mesh {

	public float mywidth = 1;

	public mmultlinea(ArrayList<AndrTrain.mrender> segments) {
		float[] v = new float[segments.size() * 6];
		int k = 0;
		for (AndrTrain.mrender s : segments) {
			v[k++] = s.xa;
			v[k++] = s.ya;
			v[k++] = s.za;
			v[k++] = s.x;
			v[k++] = s.y;
			v[k++] = s.z;
		}
		setVertices(v);
		mode = GL10.GL_LINES;
	}

	@Override
	public void draw(GL10 gl, int drawNormal) {
		gl.glLineWidth(mywidth);
		super.draw(gl, drawNormal);
	}
}
