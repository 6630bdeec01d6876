package com.peltevik.andrtrain;

/**
 * The same half tube as MedioCilindro, seen from outside.
 */
public class MedioCilindroout extends MedioCilindro {

	public MedioCilindroout(float radius, float length) {
		super(radius, length, true);
	}
}
