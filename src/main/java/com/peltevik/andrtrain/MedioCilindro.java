package com.peltevik.andrtrain;

/**
 * A half tube seen from inside. Its axis runs along y from 0 to the length, and it arches over
 * x from -radius to +radius on the +z side.
 */
public class MedioCilindro extends Mesh {

	private static final int STEPS = 16;

	public MedioCilindro(float radius, float length) {
		this(radius, length, false);
	}

	protected MedioCilindro(float radius, float length, boolean outside) {
		float[] v = new float[STEPS * 18];
		int k = 0;
		int[] order = outside ? new int[] { 0, 2, 1, 0, 3, 2 } : new int[] { 0, 1, 2, 0, 2, 3 };
		for (int i = 0; i < STEPS; i++) {
			double a1 = Math.PI * i / STEPS, a2 = Math.PI * (i + 1) / STEPS;
			float x1 = (float) (radius * Math.cos(a1)), z1 = (float) (radius * Math.sin(a1));
			float x2 = (float) (radius * Math.cos(a2)), z2 = (float) (radius * Math.sin(a2));
			// a, b at y = 0 and c, d at y = length; a-b-c and a-c-d face the axis
			float[][] q = { { x1, 0, z1 }, { x2, 0, z2 }, { x2, length, z2 }, { x1, length, z1 } };
			for (int n : order) {
				v[k++] = q[n][0];
				v[k++] = q[n][1];
				v[k++] = q[n][2];
			}
		}
		setVertices(v);
	}
}
