package com.peltevik.andrtrain;

/**
 * A wagon's horizontal face, lying flat at its centre and facing up.
 */
public class PlanoHori extends SimplePlane {

	public PlanoHori(float length, float width) {
		super(length, width, 1);
	}
}
