package com.peltevik.andrtrain;

/**
 * A rectangle spanning plus and minus each half size. With 0 it stands upright in x-y facing +z;
 * with any other value it lies flat in x-z facing up.
 */
public class SimplePlane extends Mesh {

	public SimplePlane(float width, float height, int horizontal) {
		if (horizontal == 0) {
			setQuad(-width, height, 0, -width, -height, 0, width, -height, 0, width, height, 0);
		} else {
			setQuad(-width, 0, -height, -width, 0, height, width, 0, height, width, 0, -height);
		}
	}
}
