package com.peltevik.andrtrain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part, and no more: Robolectric launches AndrTrain on the design screen, then the
 * renderer gets the surface and its frames, with the GL stand-in from stubs/, as Android's GL
 * thread would give them. Run by the README's start command; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	static final int FRAMES = 320;

	@Test
	public void run() {
		Myrender renderer = new Scene().frames(FRAMES).activity.renderer;
		System.out.println("meshes in the scene: " + renderer.root.size());
		System.out.println("frames drawn: " + FRAMES);
		for (int i = 0; i < renderer.root.numvagon; i++) {
			Group.mvagon w = renderer.root.mvg[i];
			System.out.printf("wagon %d: %s at x=%.2f y=%.2f z=%.2f%n", i, w.smarcha ? "runs" : "stands", w.x, w.y, w.z);
		}
	}
}
