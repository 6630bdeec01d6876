package com.peltevik.andrtrain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static void step(Scene s, Group.mvagon w, int tipocalc, int index) {
		w.tipocalc = tipocalc;
		w.index = index;
		s.frames(1);
	}

	@Test
	public void switchesRouteTheWagons() {
		Scene s = Scene.started();
		Group g = s.root;
		Group.mvagon w = g.mvg[2];
		w.smarcha = true;
		// halfway round the inner circle cambio2 turns onto the half circle, else the wagon goes on
		step(s, w, 0, 1200);
		assertEquals(12, w.tipocalc);
		g.cambio2 = false;
		step(s, w, 0, 1200);
		assertEquals(0, w.tipocalc);
		assertEquals(-3.75f, w.x, 1e-4f);
		// on the straight at z = -22.5, cambio1b turns first (x = 3.75), then cambio3 (x = 7.5)
		step(s, w, 4, 240);
		assertEquals(14, w.tipocalc);
		g.cambio1b = false;
		step(s, w, 4, 240);
		assertEquals(4, w.tipocalc);
		step(s, w, 4, 320);
		assertEquals(5, w.tipocalc);
		g.cambio3 = false;
		step(s, w, 4, 320);
		assertEquals(4, w.tipocalc);
		// at its end cambioesp picks the curve, else the straight on to the helix
		step(s, w, 4, g.szarpos4);
		assertEquals(16, w.tipocalc);
		g.cambioesp = false;
		step(s, w, 4, g.szarpos4);
		assertEquals(34, w.tipocalc);
	}

	@Test
	public void crashShowsTheExplosionFor50FramesAndResetBringsTheWagonsBack() {
		Scene s = Scene.started();
		Group g = s.root;
		Scene.Probe explosion = s.probe(59);
		Group.mvagon a = g.mvg[4], b = g.mvg[5];
		// b five points (0.47) ahead of a on the same straight
		b.tipocalc = 2;
		b.index = a.index + 10;
		a.smarcha = b.smarcha = true;
		s.frames(1);
		assertEquals(-11.25f, explosion.x, 0f);
		assertEquals((g.arpos2.get(a.index - 1) + g.arpos2.get(b.index - 1)) / 2f, explosion.z, 0f);
		assertFalse(a.status || b.status);
		for (int i = 0; i < 10; i++) {
			assertTrue(i == 4 || i == 5 || g.mvg[i].status);
		}
		s.frames(60);
		assertEquals(50, explosion.draws);
		s.menu(0);
		s.frames(1);
		for (Group.mvagon w : new Group.mvagon[] { a, b }) {
			assertTrue(w.status);
			assertEquals(w.rx, w.x, 0f);
			assertEquals(w.rz, w.z, 0f);
			assertEquals(g.hpos, w.y, 0f);
		}
		assertEquals(a.rz, g.mChildren.get(21).z, 0f);
	}

	@Test
	public void doubleTapNeedsTheCentreWithin200ms() {
		Scene s = Scene.started();
		Group g = s.root;
		s.tap(512, 276);
		s.pause();
		s.tap(512, 276);
		assertTrue(g.mcontrol);
		s.pause();
		s.tap(512, 276);
		s.tap(660, 276);
		assertTrue(g.mcontrol);
		// inside the centre zone but off its inner square it only ends flight
		s.menu(1);
		s.menu(2);
		s.pause();
		s.tap(612, 276);
		s.tap(612, 276);
		assertFalse(g.modovuelo);
		assertFalse(g.mcontrol);
	}

	@Test
	public void dialogPausesTheGameUntilTheNextTap() {
		Scene s = Scene.started();
		Group.mvagon w = s.root.mvg[2];
		Scene.Probe title = s.probe(61);
		s.tapWorld(w.x, w.z);
		s.menu(4);
		float z = w.z;
		s.frames(5);
		assertEquals(z, w.z, 0f);
		assertEquals(0, title.draws);
		// the next tap only resumes: the wagon under it keeps running
		s.tapWorld(w.x, w.z);
		assertEquals(0, s.root.inicia);
		assertTrue(w.smarcha);
		s.frames(1);
		assertNotEquals(z, w.z);
	}

	@Test
	public void onBoardSpeedStaysWithin0And5() {
		Scene s = Scene.started();
		Group g = s.root;
		Group.mvagon w = g.mvg[9];
		s.menu(3);
		// faster starts the standing wagon 9 at 4
		s.tap(900, 100);
		assertTrue(w.smarcha);
		assertEquals(4, g.mvelyellow);
		for (int i = 0; i < 6; i++) {
			s.tap(900, 100);
		}
		assertEquals(0, g.mvelyellow);
		for (int i = 0; i < 7; i++) {
			s.tap(100, 100);
		}
		assertEquals(5, g.mvelyellow);
		// at 5 wagon 9 stands; at 4 it moves every fourth frame
		float x = w.x;
		s.frames(8);
		assertEquals(x, w.x, 0f);
		s.tap(900, 100);
		int moves = 0;
		for (int i = 0; i < 8; i++) {
			s.frames(1);
			moves += w.x != x ? 1 : 0;
			x = w.x;
		}
		assertEquals(2, moves);
	}
}
