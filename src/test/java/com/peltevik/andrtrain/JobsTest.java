/*
 * Checks each user-facing job by driving the activity through Scene: frames go through the
 * renderer with StubGL's GL10, and touches go in as MotionEvents. Most tests start from
 * Scene.started(), then read state from the root Group, its wagons in mvg and fields of the
 * activity. A Probe put in place of a root child counts that child's draws and records the pose
 * handed to it. Taps are judged against real time, so Scene.pause must sit between taps that must
 * not count as a double tap.
 */
package com.peltevik.andrtrain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

/** One test for each job in shared/JOBS.md, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void launchBuildsTheScene() {
		// Only the surface is created here; no frame has been drawn yet.
		Scene s = new Scene();
		List<Class<?>> expected = new ArrayList<>();
		expected.add(SimplePlane.class);
		// Index 0 is the ground, then five faces per wagon, so wagon i owns children 1 + 5i to 5 +
		// 5i; then planes 51 to 69, the two half tubes and the pyramid at 70 to 72, planes 73 to
		// 77 and three line meshes at 78 to 80.
		for (int i = 0; i < 10; i++) {
			expected.addAll(Arrays.asList(Planoxy.class, Planoxyinv.class, Planozy.class, Planozyinv.class, PlanoHori.class));
		}
		for (int i = 51; i < 70; i++) {
			expected.add(SimplePlane.class);
		}
		expected.addAll(Arrays.asList(MedioCilindro.class, MedioCilindroout.class, Piram4.class));
		for (int i = 73; i < 78; i++) {
			expected.add(SimplePlane.class);
		}
		expected.addAll(Arrays.asList(mmultlinea.class, mmultlinea.class, mmultlinea.class));
		List<Class<?>> actual = new ArrayList<>();
		for (Mesh mesh : s.root.mChildren) {
			actual.add(mesh.getClass());
		}
		assertEquals(expected, actual);
		// the switch markers that draw() hides stand on their switches
		AndrTrain a = s.activity;
		// Each row holds a child index, stored as a float and cast back, with the x and z of its
		// switch.
		float[][] markers = { { 54, a.xcambio1, a.zcambio1 }, { 55, a.xcambio2, a.zcambio2 }, { 56, a.xcambio1b, a.zcambio1b },
				{ 57, a.xcambio2b, a.zcambio2b }, { 62, a.xcambio3, a.zcambio3 }, { 63, a.xcambio4b, a.zcambio4b },
				{ 64, a.xcambio7, a.zcambio7 }, { 65, a.xcambio8, a.zcambio8 }, { 66, a.xcambioesp, a.zcambioesp } };
		for (float[] m : markers) {
			assertEquals(m[1], s.root.mChildren.get((int) m[0]).x, 0f);
			assertEquals(m[2], s.root.mChildren.get((int) m[0]).z, 0f);
		}
		// the track plan on the grass: rail x = -11.25 at column 68, the r = 3.75 circle at 20 px
		Bitmap ground = a.bmsuelon;
		assertEquals(256, ground.getWidth());
		assertEquals(256, ground.getHeight());
		int grass = Color.rgb(96, 150, 64);
		// At 20 px per 3.75 units, x = -11.25 falls 60 px left of the centre column 128, at 68;
		// pixel (148, 128) lies on the circle, 20 px right of centre.
		assertNotEquals(grass, ground.getPixel(68, 102));
		assertNotEquals(grass, ground.getPixel(148, 128));
		assertEquals(grass, ground.getPixel(100, 60));
		// the title card carries the name and, below it, the version
		assertTrue(hasColour(a.bmmybm, 20, 80, Color.rgb(250, 180, 200)));
		assertTrue(hasColour(a.bmmybm, 100, 130, Color.rgb(200, 180, 200)));
		assertEquals("Version 4.13", a.mss);
	}

	/**
	 * Scans rows fromRow up to but not including toRow, across every column, and stops at the
	 * first pixel of exactly that colour.
	 */
	private static boolean hasColour(Bitmap bitmap, int fromRow, int toRow, int colour) {
		for (int y = fromRow; y < toRow; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				if (bitmap.getPixel(x, y) == colour) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void framesDrawTheRootAndStepTheWagons() {
		Scene s = new Scene();
		// The probes replace the ground, child 51 and the title card, so those real meshes are no
		// longer drawn.
		Scene.Probe ground = s.probe(0), zoom = s.probe(51), title = s.probe(61);
		s.frames(1);
		assertArrayEquals(new float[] { 0, -30, 0, 90, 90, 0 }, ground.pose, 0f);
		// A probe that never receives setposition keeps a null pose, so this passing shows the
		// root hands zeros to child 51.
		assertArrayEquals(new float[6], zoom.pose, 0f);
		// the first frame takes one step, stops every wagon and saves its pose
		Group.mvagon w = s.root.mvg[2];
		assertEquals(3.75f, w.x, 1e-5f);
		for (Group.mvagon v : s.root.mvg) {
			assertFalse(v.smarcha);
			assertEquals(v.x, v.rx, 0f);
			assertEquals(v.z, v.rz, 0f);
		}
		w.smarcha = true;
		s.frames(10);
		// After ten frames the wagon is 10 × 2π / 1200 ≈ 0.0524 rad round the 3.75 circle: x ≈
		// 3.745, z ≈ 0.196.
		double angle = 10 * 2 * Math.PI / 1200;
		assertEquals(3.75 * Math.cos(angle), w.x, 1e-5);
		assertEquals(3.75 * Math.sin(angle), w.z, 1e-5);
		// Child 11 is wagon 2's first face, so it follows the wagon.
		assertEquals(w.z, s.root.mChildren.get(11).z, 0f);
		w.smarcha = false;
		// the title card shows for the first 301 frames
		s.frames(294);
		assertEquals(301, title.draws);
		assertEquals(0, s.root.inicia);
	}

	@Test
	public void runningWagonCrashesIntoAnother() {
		Scene s = Scene.started();
		Scene.Probe explosion = s.probe(59);
		Group.mvagon runner = s.root.mvg[2], standing = s.root.mvg[1];
		float x = standing.x, z = standing.z;
		s.tapWorld(runner.x, runner.z);
		// Steps at most 150 frames and stops on the first frame that draws the explosion.
		for (int i = 0; i < 150 && explosion.draws == 0; i++) {
			s.frames(1);
		}
		assertTrue(explosion.draws > 0);
		assertEquals(0, Math.hypot(explosion.x - x, explosion.z - z), 0.32);
		assertFalse(runner.status || standing.status);
		// Children 6 to 15 are the faces of wagons 1 and 2.
		for (int i = 6; i < 16; i++) {
			assertEquals(0f, s.root.mChildren.get(i).x, 0f);
			assertEquals(i < 11 ? -1f : -0.75f, s.root.mChildren.get(i).z, 0f);
		}
	}

	@Test
	public void tapStartsAndStopsAWagon() {
		Scene s = Scene.started();
		Group.mvagon w = s.root.mvg[2];
		s.tapWorld(w.x, w.z);
		assertTrue(w.smarcha);
		// Child 53 follows the tapped wagon.
		assertEquals(w.x, s.root.mChildren.get(53).x, 1e-4f);
		assertEquals(w.z, s.root.mChildren.get(53).z, 1e-4f);
		s.frames(5);
		assertNotEquals(w.rz, w.z);
		s.tapWorld(w.x, w.z);
		assertFalse(w.smarcha);
	}

	@Test
	public void tapThrowsASwitch() {
		Scene s = Scene.started();
		Scene.Probe marker = s.probe(55);
		// The first tap turns cambio2 off, the second turns it back on; the marker is drawn only
		// while it is on.
		s.tapWorld(s.activity.xcambio2, s.activity.zcambio2);
		assertFalse(s.root.cambio2);
		s.frames(1);
		assertEquals(0, marker.draws);
		s.tapWorld(s.activity.xcambio2, s.activity.zcambio2);
		assertTrue(s.root.cambio2);
		s.frames(1);
		assertEquals(1, marker.draws);
	}

	@Test
	public void doubleTapInTheCentreOrMenuTogglesTheView() {
		Scene s = Scene.started();
		// The drag and pause come first, so the double tap is seen on its own and brings back the
		// default pose.
		s.drag(600, 100, 600, 50);
		s.pause();
		s.tap(512, 276);
		s.tap(512, 276);
		Group g = s.root;
		assertFalse(g.mcontrol);
		assertEquals(-300, g.mcontzoom);
		assertArrayEquals(new float[] { 0, -30, 0, 90, 90, 0 }, new float[] { g.xpos, g.ypos, g.zpos, g.xang, g.yang, g.zang }, 0f);
		assertEquals(0f, s.activity.mdeltay, 0f);
		s.pause();
		s.menu(1);
		assertTrue(g.mcontrol);
		assertEquals(0, g.mcontzoom);
	}

	@Test
	public void dragsMoveTheCamera() {
		Scene s = Scene.started();
		Group g = s.root;
		// control view: 50 px up pans one unit
		s.drag(600, 100, 600, 50);
		assertEquals(1f, g.xpos, 1e-6f);
		s.menu(1);
		// free view: the top strip sets the height, the left strip the tilt
		s.drag(600, 20, 500, 20);
		assertEquals(-40f, g.ypos, 1e-5f);
		s.drag(20, 300, 20, 250);
		assertEquals(95f, g.xang, 1e-5f);
		// elsewhere the drag moves along the heading and turns
		s.drag(800, 300, 780, 250);
		assertEquals(89f, g.yang, 1e-5f);
		assertEquals(Math.sin(Math.toRadians(89)), g.xpos, 1e-5);
		assertEquals(-Math.cos(Math.toRadians(89)), g.zpos, 1e-5);
	}

	@Test
	public void cornerTapOpensTheMenu() {
		Scene s = Scene.started();
		s.tap(1020, 5);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(menu.isShowing());
		int[] ids = { R.string.text00, R.string.text01, R.string.text02, R.string.text03, R.string.text04, R.string.text05,
				R.string.text06 };
		CharSequence[] items = shadowOf(menu).getItems();
		assertEquals(ids.length, items.length);
		for (int i = 0; i < ids.length; i++) {
			assertEquals(s.activity.getString(ids[i]), items[i].toString());
		}
	}

	@Test
	public void resetStopsTheWagonsAndBringsThemBack() {
		// Starts two wagons and runs 20 frames before the reset, so their saved and current poses
		// differ.
		Scene s = Scene.started();
		s.tapWorld(s.root.mvg[2].x, s.root.mvg[2].z);
		s.tapWorld(s.root.mvg[3].x, s.root.mvg[3].z);
		s.frames(20);
		s.menu(1);
		s.menu(0);
		for (Group.mvagon w : s.root.mvg) {
			assertFalse(w.smarcha);
			assertEquals(w.rx, w.x, 0f);
			assertEquals(w.rz, w.z, 0f);
		}
		assertTrue(s.root.mcontrol);
		assertEquals(-30f, s.root.ypos, 0f);
	}

	@Test
	public void flightMovesTheCameraEachFrame() {
		Scene s = Scene.started();
		Group g = s.root;
		s.menu(1);
		s.menu(2);
		assertTrue(g.modovuelo);
		// a drag sets the speed; each frame then moves the camera by it
		s.drag(800, 300, 800, 250);
		assertEquals(0f, g.xpos, 0f);
		s.frames(10);
		assertEquals(10 / 200f, g.xpos, 1e-5f);
		s.menu(2);
		assertFalse(g.modovuelo);
	}

	@Test
	public void rideOnBoard() {
		Scene s = Scene.started();
		Group g = s.root;
		Group.mvagon w = g.mvg[9];
		Scene.Probe sky = s.probe(67);
		s.menu(3);
		s.frames(1);
		assertEquals(1, sky.draws);
		// Riding puts the camera at the negated position of wagon 9.
		assertEquals(-w.x, g.xpos, 0f);
		assertEquals(-w.z, g.zpos, 0f);
		s.tap(512, 20);
		assertTrue(g.ponepanelabordo);
		s.tap(900, 100);
		assertTrue(w.smarcha);
		s.tap(100, 100);
		assertEquals(5, g.mvelyellow);
		// Moving the wagon onto switch 4b lets the top-centre tap throw that switch.
		w.x = s.activity.xcambio4b;
		w.z = s.activity.zcambio4b;
		s.tap(512, 100);
		assertFalse(g.cambio4b);
		// Bottom, left and right taps set the on-board view to 180, -90 and 90 degrees.
		s.tap(512, 540);
		assertEquals(180f, g.rdeltayangabordo, 0f);
		s.tap(100, 300);
		assertEquals(-90f, g.rdeltayangabordo, 0f);
		s.tap(900, 300);
		assertEquals(90f, g.rdeltayangabordo, 0f);
	}

	@Test
	public void helpShowsTheControlsAndPauses() {
		Scene s = Scene.started();
		s.menu(4);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.activity.getString(R.string.msayuda), shadowOf(help).getMessage().toString());
		assertEquals("AndrTrain", shadowOf(help).getTitle().toString());
		assertPausedUntilOk(s, help);
	}

	@Test
	public void aboutShowsTheVersionAndPauses() {
		Scene s = Scene.started();
		s.menu(5);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(about).getMessage().toString().contains("Version 4.13"));
		assertPausedUntilOk(s, about);
	}

	/**
	 * An open dialog holds inicia at 3; after OK the main looper is idled so the dialog's handlers
	 * run and inicia returns to 0.
	 */
	private static void assertPausedUntilOk(Scene s, AlertDialog dialog) {
		assertEquals(3, s.root.inicia);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, s.root.inicia);
	}

	@Test
	public void exitFinishesTheActivity() {
		Scene s = Scene.started();
		// Item 6 is the last of the seven menu items.
		s.menu(6);
		assertTrue(s.activity.isFinishing());
	}
}
