package com.peltevik.andrtrain;

/**
 * A wagon's long side: an x-y rectangle at the given z, facing +z.
 */
public class Planoxy extends Mesh {

	public Planoxy(float length, float height, float z) {
		setQuad(-length, height, z, -length, -height, z, length, -height, z, length, height, z);
	}
}
