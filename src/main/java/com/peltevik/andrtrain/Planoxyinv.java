package com.peltevik.andrtrain;

/**
 * A wagon's other long side: an x-y rectangle at the given z, facing -z.
 */
public class Planoxyinv extends Mesh {

	public Planoxyinv(float length, float height, float z) {
		setQuad(length, height, z, length, -height, z, -length, -height, z, -length, height, z);
	}
}
