package com.peltevik.andrtrain;

/**
 * A wagon's other end: a z-y rectangle centred on z at the given x, facing +x.
 */
public class Planozyinv extends Mesh {

	public Planozyinv(float width, float height, float z, float x) {
		setQuad(x, height, z + width, x, -height, z + width, x, -height, z - width, x, height, z - width);
	}
}
