package com.peltevik.andrtrain;

/**
 * A textured four-sided pyramid: a square base of the given half size at y = 0 and its top at
 * the given height. Each side carries the whole texture.
 */
public class Piram4 extends Mesh {

	public Piram4(float base, float height) {
		// base corners counter-clockwise as seen from above
		float[][] b = { { -base, base }, { base, base }, { base, -base }, { -base, -base } };
		float[] v = new float[4 * 9];
		float[] t = new float[4 * 6];
		for (int i = 0; i < 4; i++) {
			float[] p = b[i], q = b[(i + 1) % 4];
			System.arraycopy(new float[] { p[0], 0, p[1], q[0], 0, q[1], 0, height, 0 }, 0, v, i * 9, 9);
			System.arraycopy(new float[] { 0, 1, 1, 1, 0.5f, 0 }, 0, t, i * 6, 6);
		}
		setVertices(v);
		setTextureCoordinates(t);
	}
}
