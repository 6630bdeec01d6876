/*
 * Sets up fixed-function GL state when a surface is created, the projection when its size changes,
 * and clears then draws the root Group on each frame. Creating a surface also marks each root
 * child with a bitmap for upload again on its next draw.
 */
package com.peltevik.andrtrain;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

/**
 * Draws the root Group once per frame, with a perspective of the given vertical angle.
 */
public class Myrender implements GLSurfaceView.Renderer {

	public Group root = new Group();
	private final float angle;

	public Myrender(float angle) {
		this.angle = angle;
	}

	public void addMesh(Mesh mesh) {
		root.add(mesh);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0.45f, 0.65f, 0.9f, 1f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		// With counter-clockwise fronts and back faces culled, a triangle shows only from the side
		// its winding faces, which is why MedioCilindro and MedioCilindroout use opposite vertex
		// orders.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glCullFace(GL10.GL_BACK);
		// the markers are translucent
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
		for (Mesh mesh : root.mChildren)
			mesh.reloadTexture();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, angle, (float) width / (float) height, 0.1f, 1000f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// Each frame starts from identity, so every Mesh's push, transforms and pop begin from the
		// same matrix.
		gl.glLoadIdentity();
		root.draw(gl, 0);
	}
}
