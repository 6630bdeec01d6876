package com.peltevik.andrtrain;

import static org.robolectric.Shadows.shadowOf;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Drives AndrTrain as Android does: the activity built by Robolectric, frames drawn through its
 * renderer with the GL stand-in, touches sent to the activity as MotionEvents.
 */
class Scene {

	final AndrTrain activity = Robolectric.buildActivity(AndrTrain.class).setup().get();
	final Group root = activity.renderer.root;
	final GL10 gl = StubGL.create();

	Scene() {
		activity.renderer.onSurfaceCreated(gl, null);
		activity.renderer.onSurfaceChanged(gl, (int) activity.xmax, (int) activity.ymax);
	}

	/**
	 * The first frame, which stops the wagons, then a tap in a corner to hide the title card, and
	 * a wait so that the next tap is no double tap.
	 */
	static Scene started() {
		Scene s = new Scene();
		s.frames(1);
		s.tap(10, s.activity.ymax - 10);
		s.pause();
		return s;
	}

	/** Waits out the 200 ms in which a second tap is a double tap (Calendar's real time). */
	void pause() {
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	Scene frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.renderer.onDrawFrame(gl);
		}
		return this;
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
	}

	/** Taps the screen point over a world point in control view. */
	void tapWorld(float x, float z) {
		tap(activity.xmax / 2 + z / activity.factorc, activity.ymax / 2 - (x + activity.mdeltay) / activity.factorc);
	}

	/** Opens the menu from the top-right corner and clicks an item. */
	AlertDialog menu(int item) {
		tap(activity.xmax - 5, 5);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(item);
		return menu;
	}

	/** Puts a probe in place of a child to see whether the root draws it. */
	Probe probe(int index) {
		Probe probe = new Probe();
		root.mChildren.set(index, probe);
		return probe;
	}

	static class Probe extends Mesh {
		int draws;
		float[] pose;

		@Override
		public void draw(GL10 gl, int drawNormal) {
			draws++;
		}

		@Override
		public void setposition(float xpos, float ypos, float zpos, float xang, float yang, float zang) {
			pose = new float[] { xpos, ypos, zpos, xang, yang, zang };
		}
	}
}
