package com.peltevik.andrtrain;

/**
 * A wagon's end: a z-y rectangle centred on z at the given x, facing -x.
 */
public class Planozy extends Mesh {

	public Planozy(float width, float height, float z, float x) {
		setQuad(x, height, z - width, x, -height, z - width, x, -height, z + width, x, height, z + width);
	}
}
