/*
 * Drives a toy train scene: it builds fixed track paths as point lists, moves ten wagons along
 * them, places every child mesh and draws them. mreset must run first, because it fills the path
 * lists and creates the wagons that mini and draw use; mini then sets the starting pose and track
 * segment of each wagon. Each draw call paces the frame and updates the camera pose, either free
 * flight or riding wagon 9. It then advances each running wagon at most once through its tipocalc
 * state machine, copies wagon poses onto child meshes, skips children according to the flag
 * fields, and tests wagon pairs for collisions. The inner mvagon class reads the outer lists,
 * sizes and switch flags directly, so wagon routing depends on state shared with the outer class.
 */
package com.peltevik.andrtrain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * Extends Mesh so the whole scene draws as one mesh; the child list doubles as a container through
 * the add, get and remove methods below.
 */
public class Group extends Mesh {

	/**
	 * The position of each child in this list fixes its role. draw and ponevagonencentro address
	 * children by hard-coded index (1 to 50 for wagons, 51 to 69 for flag-controlled pieces), so
	 * inserting or removing children shifts those roles.
	 */
	public final Vector<Mesh> mChildren = new Vector<Mesh>();
	/**
	 * Track paths filled by mreset. Each list is flat, holding x then z for every point, except
	 * arpos19 (x, y, z and roll per point) and arpos35 and arpos37 (x, z and y per point).
	 * mvagon.calcuN reads list N with a cursor that advances by the number of floats per point.
	 */
	public ArrayList<Float> arpos = new ArrayList<Float>();
	public ArrayList<Float> arpos1 = new ArrayList<Float>();
	public ArrayList<Float> arpos2 = new ArrayList<Float>();
	public ArrayList<Float> arpos3 = new ArrayList<Float>();
	public ArrayList<Float> arpos4 = new ArrayList<Float>();
	public ArrayList<Float> arpos5 = new ArrayList<Float>();
	public ArrayList<Float> arpos6 = new ArrayList<Float>();
	public ArrayList<Float> arpos7 = new ArrayList<Float>();
	public ArrayList<Float> arpos8 = new ArrayList<Float>();
	public ArrayList<Float> arpos9 = new ArrayList<Float>();
	public ArrayList<Float> arpos10 = new ArrayList<Float>();
	public ArrayList<Float> arpos11 = new ArrayList<Float>();
	public ArrayList<Float> arpos12 = new ArrayList<Float>();
	public ArrayList<Float> arpos13 = new ArrayList<Float>();
	public ArrayList<Float> arpos14 = new ArrayList<Float>();
	public ArrayList<Float> arpos15 = new ArrayList<Float>();
	public ArrayList<Float> arpos16 = new ArrayList<Float>();
	public ArrayList<Float> arpos17 = new ArrayList<Float>();
	public ArrayList<Float> arpos18 = new ArrayList<Float>();
	public ArrayList<Float> arpos19 = new ArrayList<Float>();
	public ArrayList<Float> arpos20 = new ArrayList<Float>();
	public ArrayList<Float> arpos21 = new ArrayList<Float>();
	public ArrayList<Float> arpos22 = new ArrayList<Float>();
	public ArrayList<Float> arpos23 = new ArrayList<Float>();
	public ArrayList<Float> arpos24 = new ArrayList<Float>();
	public ArrayList<Float> arpos25 = new ArrayList<Float>();
	public ArrayList<Float> arpos26 = new ArrayList<Float>();
	public ArrayList<Float> arpos27 = new ArrayList<Float>();
	public ArrayList<Float> arpos28 = new ArrayList<Float>();
	public ArrayList<Float> arpos29 = new ArrayList<Float>();
	public ArrayList<Float> arpos30 = new ArrayList<Float>();
	public ArrayList<Float> arpos31 = new ArrayList<Float>();
	public ArrayList<Float> arpos32 = new ArrayList<Float>();
	public ArrayList<Float> arpos33 = new ArrayList<Float>();
	public ArrayList<Float> arpos34 = new ArrayList<Float>();
	public ArrayList<Float> arpos35 = new ArrayList<Float>();
	public ArrayList<Float> arpos36 = new ArrayList<Float>();
	public ArrayList<Float> arpos37 = new ArrayList<Float>();
	public ArrayList<Float> arpos38 = new ArrayList<Float>();
	public ArrayList<Float> arpos39 = new ArrayList<Float>();
	/**
	 * Pose passed to every child through setposition; while riding, calcuabordo sets it to the
	 * negated position of wagon 9.
	 */
	float xpos;
	float ypos;
	float zpos;
	float xang;
	float yang;
	float zang;
	/**
	 * Clock read in draw; initime is stamped before the previous frame's sleep, so the measured
	 * interval includes that sleep.
	 */
	Calendar c;
	long initime;
	/**
	 * List sizes cached in mreset; the calcu methods compare the cursor with these to detect the
	 * end of a segment.
	 */
	int szarpos, szarpos1, szarpos2, szarpos3, szarpos4, szarpos5, szarpos6,
			szarpos7, szarpos8, szarpos9, szarpos10, szarpos11, szarpos12,
			szarpos13, szarpos14, szarpos15, szarpos16, szarpos17, szarpos18,
			szarpos19, szarpos20, szarpos21, szarpos22, szarpos23, szarpos24,
			szarpos25, szarpos26, szarpos27, szarpos28, szarpos29, szarpos30,
			szarpos31, szarpos32, szarpos33, szarpos34, szarpos35, szarpos36,
			szarpos37, szarpos38, szarpos39;
	/**
	 * Slow-down for wagon 9: when positive, mvelyellowtics cycles so that the wagon advances on
	 * only one frame in mvelyellow, and above 4 it does not advance at all.
	 */
	int mvelyellow, mvelyellowtics;
	float rad = (float) Math.PI / 180f;
	float pataspos = 0;
	float deltapataspos = 1;
	int numvagon = 10;
	/**
	 * Slots stay null until the end of mreset, so mini and draw fail if called before it.
	 */
	mvagon mvg[] = new mvagon[numvagon];
	/**
	 * Track switches read by mvagon: each picks which segment a wagon enters at a branch point,
	 * and most also hide or show a child mesh in draw.
	 */
	boolean cambio1 = true, cambio2 = true, cambio1b = true, cambio2b = true,
			cambio3 = true, cambio4b = true, cambio7 = false, cambio8 = false,
			cambioesp = true;
	public boolean mcontrol = true;
	/**
	 * mcontpress counts up by one per frame from -300; reaching 1 drops inicia from 1 to 0.
	 * mcontzoom counts up to 1, so setting it to -30 shows children 51 and 52 for 30 frames.
	 */
	public int mcontpress = -300, mcontzoom;
	public float factorc = 0f;
	/**
	 * Frames left to show explosion child 59; a collision sets it to 50, and draw decrements it
	 * once per frame.
	 */
	int mexpl = 0;
	/**
	 * Compared with a squared distance, so the actual threshold distance is its square root, about
	 * 0.635.
	 */
	float d2max = 0.40350723f; // si d2<d2max; hay choque
	/**
	 * iniciavagon is 1 only until the first draw finishes, which then stops and snapshots every
	 * wagon. inicia starts at 1 and becomes 0 after the mcontpress countdown; values above 1
	 * freeze all wagons in calcu.
	 */
	int iniciavagon = 1, inicia = 1;
	boolean modovuelo = false, abordo = false;
	/**
	 * mycalcu divides these by 200 each frame, subtracting x and y and adding z.
	 */
	float vx, vy, vz, vh;// variables de vuelo
	/**
	 * Resting track height: wagons are built with y at this value, and the loop and spiral paths
	 * add to it.
	 */
	float hpos = -0.41f;
	/**
	 * Smoothed yaw offset while riding: calcuabordo closes one sixteenth of the gap to
	 * rdeltayangabordo each frame.
	 */
	float deltayangabordo = 0, rdeltayangabordo = 0;
	boolean ponepanelabordo = false;
	/**
	 * Riding shake: a new random target every ninth frame, approached by one thirty-second of the
	 * gap per frame; mtraqueteotics is the frame counter.
	 */
	float mtraqueteo = 0, rmtraqueteo = 0, mtraqueteotics = 0;
	/**
	 * Milliseconds slept per draw, tuned by draw so that frames end up about 20 ms apart.
	 */
	int mysleep = 1;

	/**
	 * Builds every track path. The lists are only appended to, so a second call adds a second copy
	 * of each path and grows the cached sizes. Straight pieces space points 3/32 apart, and
	 * quarter curves of radius 3.75 step by pi/300, giving about 150 points each.
	 */
	public void mreset() { // inicia las variables
		// nube 0 como circulo grande de radio 3.75 y 1200 puntos
		for (double i = 0; i < 2 * Math.PI; i += 2 * Math.PI / 1200) {
			float presx = (float) (3.75 * Math.cos(i));
			float presz = (float) (3.75 * Math.sin(i));
			arpos.add(presx);
			arpos.add(presz);
		}
		szarpos = arpos.size();
		// nube 1 como circulo grande de mayor radio y 2400 puntos
		for (double i = 0; i < 2 * Math.PI; i += 2 * Math.PI / 2400) {
			float presx = (float) (7.5 * Math.cos(i));
			float presz = (float) (7.5 * Math.sin(i));
			arpos1.add(presx);
			arpos1.add(presz);
		}
		szarpos1 = arpos1.size();
		// Straight at x = -11.25 running from z = 18.75 down to about -18.66; calcu2 walks it.
		for (float i = 200; i > -200; i--) {
			float presx = -11.25f;
			float presz = i * 3f / 32f;
			arpos2.add(presx);
			arpos2.add(presz);
		}
		szarpos2 = arpos2.size();
		// dibuja una curvatura de 90 grados
		for (double i = Math.PI; i < 3f * Math.PI / 2f; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos3.add(presx);
			arpos3.add(presz);
		}
		szarpos3 = arpos3.size();
		// Straight along z = -22.5 with x = i * 3/32, so cursor c sits at x = (c/2 - 80) * 3/32.
		// Cursor 240 gives x = 3.75 and cursor 320 gives x = 7.5, the two junctions tested in
		// calcu4.
		for (float i = -80; i < 120; i++) {
			float presx = i * 3f / 32f;
			float presz = -22.5f;
			arpos4.add(presx);
			arpos4.add(presz);
		}
		szarpos4 = arpos4.size();
		// curvatura izq
		for (double i = 3f * Math.PI / 2f; i < 2 * Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos5.add(presx);
			arpos5.add(presz);
		}
		szarpos5 = arpos5.size();
		// Straight at x = 11.25 running upward from z = -18.75; cursor 560 lies at z = 7.5 and
		// cursor 640 at z = 11.25, the branch points in calcu6.
		for (float i = -200; i < 200; i++) {
			float presx = 11.25f;
			float presz = i * 3f / 32f;
			arpos6.add(presx);
			arpos6.add(presz);
		}
		szarpos6 = arpos6.size();
		// curvatura arriba
		for (double i = 0; i < Math.PI / 2; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) + 18.75f;
			arpos7.add(presx);
			arpos7.add(presz);
		}
		szarpos7 = arpos7.size();
		// Straight along z = 22.5 with x falling from about 12.19; calcu7 enters it at cursor 100,
		// which is x = 7.5, where that curve ends.
		for (float i = 130; i > -132; i--) {
			float presx = i * 3f / 32f;
			float presz = 22.5f;
			arpos8.add(presx);
			arpos8.add(presz);
		}
		szarpos8 = arpos8.size();
		// .6 curvatura izq..
		for (double i = Math.PI / 2; i < Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) + 18.75f;
			arpos9.add(presx);
			arpos9.add(presz);
		}
		szarpos9 = arpos9.size();
		// Half steps of i halve the point spacing to 3/64, so wagons cover this straight at half
		// the speed of the others.
		for (float i = 0; i > -200; i = i - 0.5f) {
			float presx = -7.5f;
			float presz = i * 3f / 32f;
			arpos10.add(presx);
			arpos10.add(presz);
		}
		szarpos10 = arpos10.size();
		// .777
		for (double i = Math.PI; i < 3f * Math.PI / 2f; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 3.75f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos11.add(presx);
			arpos11.add(presz);
		}
		szarpos11 = arpos11.size();
		// Lower half circle of radius 5.625 about x = 1.875; it starts at (-3.75, 0), the half-way
		// point of arpos, where calcu0 leaves that circle.
		for (double i = Math.PI; i < 2 * Math.PI; i += Math.PI / 600) {
			float presx = (float) (5.625 * Math.cos(i) + 1.875);
			float presz = (float) (5.625 * Math.sin(i));
			arpos12.add(presx);
			arpos12.add(presz);
		}
		szarpos12 = arpos12.size();
		for (float i = -200; i < 0; i = i + 0.5f) {
			float presx = 7.5f;
			float presz = i * 3f / 32f;
			arpos13.add(presx);
			arpos13.add(presz);
		}
		szarpos13 = arpos13.size();
		for (double i = 3f * Math.PI / 2f; i < 2 * Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 3.75f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos14.add(presx);
			arpos14.add(presz);
		}
		szarpos14 = arpos14.size();
		// Upper half circle on the same centre, from (7.5, 0) round to (-3.75, 0); calcu15 then
		// returns to arpos just past that point.
		for (double i = 0; i < Math.PI; i += Math.PI / 600f) {
			float presx = (float) (5.625 * Math.cos(i) + 1.875);
			float presz = (float) (5.625 * Math.sin(i));
			arpos15.add(presx);
			arpos15.add(presz);
		}
		szarpos15 = arpos15.size();
		for (double i = 3f * Math.PI / 2f; i < 2 * Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 11.25f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos16.add(presx);
			arpos16.add(presz);
		}
		szarpos16 = arpos16.size();
		for (float i = -200; i < 0; i++) {
			float presx = 15;
			float presz = i * 3f / 32f;
			arpos17.add(presx);
			arpos17.add(presz);
		}
		szarpos17 = arpos17.size();
		for (double i = 0; i < Math.PI / 2; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 11.25f + 1f;
			float presz = (float) (3.75 * Math.sin(i)) + 18.75f;
			arpos18.add(presx);
			arpos18.add(presz);
		}
		szarpos18 = arpos18.size();

		// Vertical loop: y rises to 3.8 above hpos and comes back down while z traces a circle of
		// radius 1.9. Over its 200 points x creeps by 0.005 each, from 15 to about 16, and the
		// fourth value is the roll in degrees, falling from 0 to about -360.
		float inc = 0;
		for (double i = 0; i < 2 * Math.PI; i += Math.PI / 100f) {
			float presy = (float) (1.9f - 1.9f * Math.cos(i));
			float presz = (float) (1.9f * Math.sin(i));
			float precx = (float) (-i * 180 / Math.PI);
			arpos19.add(15 + inc);
			arpos19.add(presy + hpos);
			arpos19.add(presz);
			arpos19.add(precx);
			inc = inc + 5f / 1000f;
		}
		szarpos19 = arpos19.size();
		// Straight at x = 16, where the loop's sideways creep ends.
		for (float i = 0; i < 200; i++) {
			float presx = 16f;
			float presz = i * 3f / 32f;
			arpos20.add(presx);
			arpos20.add(presz);
		}
		szarpos20 = arpos20.size();
		for (double i = Math.PI / 2; i < Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 12.375f;
			float presz = (float) (3.75 * Math.sin(i)) + 18.75f;
			arpos21.add(presx);
			arpos21.add(presz);
		}
		szarpos21 = arpos21.size();
		for (float i = 200; i > -200; i--) {
			float presx = -12.375f - 3.75f;
			float presz = i * 3f / 32f;
			arpos22.add(presx);
			arpos22.add(presz);
		}
		szarpos22 = arpos22.size();
		for (double i = Math.PI; i < 3f * Math.PI / 2f; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 12.375f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos23.add(presx);
			arpos23.add(presz);
		}
		szarpos23 = arpos23.size();
		// Short straight on z = -22.5 from about x = -12.375 to just short of -7.5; it joins the
		// outer left route back onto arpos4.
		for (float i = -132; i < -80; i++) {
			float presx = i * 3f / 32f;
			float presz = -22.5f;
			arpos24.add(presx);
			arpos24.add(presz);
		}
		szarpos24 = arpos24.size();
		// .34 tercera curvatura izq..
		for (double i = 0; i < Math.PI / 2; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) + 7.5f;
			arpos25.add(presx);
			arpos25.add(presz);
		}
		szarpos25 = arpos25.size();
		// Straight along z = 11.25 heading toward negative x; it is part of the route taken when
		// cambio7 is true.
		for (float i = 80; i > -80; i--) {
			float presx = i * 3f / 32f;
			float presz = 11.25f;
			arpos26.add(presx);
			arpos26.add(presz);
		}
		szarpos26 = arpos26.size();
		// .5 cuarta curvatura izq..
		for (double i = Math.PI / 2; i < Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) + 7.5f;
			arpos27.add(presx);
			arpos27.add(presz);
		}
		szarpos27 = arpos27.size();
		for (double i = 0; i < Math.PI / 2; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) + 7.5f;
			float presz = (float) (3.75 * Math.sin(i)) + 11.25f;
			arpos28.add(presx);
			arpos28.add(presz);
		}
		szarpos28 = arpos28.size();
		for (float i = 80; i > -180; i--) {
			float presx = i * 3f / 32f;
			float presz = 15f;
			arpos29.add(presx);
			arpos29.add(presz);
		}
		szarpos29 = arpos29.size();
		// .6 curvatura izq..
		for (double i = Math.PI / 2; i < Math.PI; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 16.875f;
			float presz = (float) (3.75 * Math.sin(i)) + 11.25f;
			arpos30.add(presx);
			arpos30.add(presz);
		}
		szarpos30 = arpos30.size();
		for (float i = 120; i > -200; i--) {
			float presx = -16.875f - 3.75f;
			float presz = i * 3f / 32f;
			arpos31.add(presx);
			arpos31.add(presz);
		}
		szarpos31 = arpos31.size();
		for (double i = Math.PI; i < 3f * Math.PI / 2f; i += Math.PI / 300f) {
			float presx = (float) (3.75 * Math.cos(i)) - 16.875f;
			float presz = (float) (3.75 * Math.sin(i)) - 18.75f;
			arpos32.add(presx);
			arpos32.add(presz);
		}
		szarpos32 = arpos32.size();
		for (float i = -180; i < -132; i++) {
			float presx = i * 3f / 32f;
			float presz = -22.5f;
			arpos33.add(presx);
			arpos33.add(presz);
		}
		szarpos33 = arpos33.size();
		// primera curvatura izq dos..
		for (float i = 120; i < 250; i++) {
			float presx = i * 3f / 32f;
			float presz = -22.5f;
			arpos34.add(presx);
			arpos34.add(presz);
		}
		szarpos34 = arpos34.size();
		// The height offset restarts at zero for the rising spiral and is carried on, not reset,
		// into arpos37.
		inc = 0;
		// Rising spiral of radius 5.625: going from 3pi/2 to 8pi in steps of pi/300 takes about
		// 1950 points, each lifting y by 0.004, so the wagon climbs roughly 7.8 above hpos.
		for (double i = 3f * Math.PI / 2f; i < 8 * Math.PI; i += Math.PI / 300f) {
			float presx = (float) (5.625 * Math.cos(i)) + 23.4375f;
			float presz = (float) (5.625 * Math.sin(i)) - 16.875f;
			arpos35.add(presx);
			arpos35.add(presz);
			arpos35.add(hpos + inc);
			inc = inc + 2f / 500;
		}
		szarpos35 = arpos35.size();
		for (float i = -180; i < 100; i++) {
			float presx = 29.0625f;
			float presz = i * 3f / 32f;
			arpos36.add(presx);
			arpos36.add(presz);
		}
		szarpos36 = arpos36.size();
		// la altura sigue desde el final de la subida
		for (double i = 0; i < 6.5f * Math.PI; i += Math.PI / 300f) {
			float presx = (float) (5.625 * Math.cos(i)) + 23.4375f;
			float presz = (float) (5.625 * Math.sin(i)) + 9.375f;
			arpos37.add(presx);
			arpos37.add(presz);
			// Height falls by 0.004 per point over about 1950 points, bringing y back to around
			// hpos; calcu37 then sets y to hpos exactly.
			arpos37.add(hpos + inc);
			inc = inc - 2f / 500;
		}
		szarpos37 = arpos37.size();
		// Forty points along z = 15, starting at x = 23.4375, where the descending spiral ends.
		for (float i = 250; i > 250 - 40; i--) {
			float presx = i * 3f / 32f;
			float presz = 15f;
			arpos38.add(presx);
			arpos38.add(presz);
		}
		szarpos38 = arpos38.size();
		// .6 curvatura izq..
		for (double i = 3f * Math.PI / 2f; i > Math.PI; i -= Math.PI / 300f) {
			// The angle runs backward from 3pi/2 to pi, so this curve turns the other way; calcu39
			// matches it by subtracting angleStep.
			float presx = (float) (3.75 * Math.cos(i)) + 18.75f + 1f;
			float presz = (float) (3.75 * Math.sin(i)) + 18.75f;
			arpos39.add(presx);
			arpos39.add(presz);
		}
		szarpos39 = arpos39.size();
		// Wagons are created last, and each constructor sets y to hpos.
		for (int i = 0; i < numvagon; i++) {
			mvg[i] = new mvagon(i);
		}
	}

	/**
	 * Places the camera and puts every wagon on its starting segment and cursor; mreset must
	 * already have created the wagons. iniciavagon is not reset here, so draw's stop-and-snapshot
	 * step runs only on the very first frame.
	 */
	public void mini() { // define la posicion inicial del grupo
		xpos = 0;
		ypos = -30;
		zpos = 0;
		xang = 90;
		yang = 90;
		zang = 0;
		mvelyellow = 0;
		mvelyellowtics = 0;
		mcontzoom = 0;
		abordo = false;
		deltayangabordo = 0;
		rdeltayangabordo = 0;

		vx = vy = vz = vh = 0;// varibles de vuelo en cero

		// Wagons 0 to 2 share the small circle at cursors 400, 200 and 0, which are points 200,
		// 100 and 0.
		mvg[2].status = true;
		mvg[2].index = 0;
		mvg[2].tipocalc = 0;
		mvg[1].status = true;
		mvg[1].index = 200;
		// angle must match the cursor for the heading to be right: cursor 200 is point 100, and
		// 100 times the default step 2pi/1200 is that point's angle.
		mvg[1].angle = 100f * mvg[1].angleStep;
		mvg[1].tipocalc = 0;
		mvg[0].status = true;
		mvg[0].index = 400;
		mvg[0].angle = 200f * mvg[0].angleStep;
		mvg[0].tipocalc = 0;
		mvg[3].status = true;
		mvg[3].index = 0;
		mvg[3].angle = 0f;
		// Wagon 3 runs on the large circle, whose points are twice as dense, so its step is
		// 2pi/2400.
		mvg[3].angleStep = 2 * Math.PI / 2400;
		mvg[3].tipocalc = 1;
		mvg[4].status = true;
		mvg[4].index = 0;
		mvg[4].angle = 90f;
		mvg[4].tipocalc = 2;
		mvg[5].status = true;
		mvg[5].index = 200;
		mvg[5].angle = 90f;
		mvg[5].tipocalc = 2;
		mvg[6].status = true;
		mvg[6].index = 0;
		mvg[6].angle = 0f;
		mvg[6].tipocalc = 4;
		mvg[7].status = true;
		mvg[7].index = 140;
		mvg[7].angle = 0f;
		mvg[7].tipocalc = 4;
		mvg[8].status = true;
		mvg[8].index = 0;
		mvg[8].angle = 90f;
		mvg[8].tipocalc = 6;
		mvg[9].status = true;
		mvg[9].index = 100;
		mvg[9].angle = 0f;
		mvg[9].tipocalc = 8;
		// Starts every wagon; if iniciavagon is still 1, the next draw stops them all again after
		// one step.
		for (int i = 0; i < numvagon; i++) {
			mvg[i].status = true;
			mvg[i].smarcha = true;
		}
	}

	/**
	 * Free-flight camera step: each frame the pose moves by one two-hundredth of the velocity.
	 */
	public void mycalcu() {
		zpos += vz / 200f;
		ypos -= vy / 200f;
		xpos -= vx / 200f;
		// Keeps the camera pose at y = -1 or below.
		if (ypos > -1f)
			ypos = -1;
	}

	/**
	 * Riding camera: follows wagon 9 each frame and adds a smoothed random pitch shake and a
	 * smoothed yaw offset.
	 */
	public void calcuabordo() {
		mtraqueteotics++;
		if (mtraqueteotics > 8) {
			mtraqueteotics = 0;
			// Math.random is in [0, 1), so the target lies in (-4, 4].
			rmtraqueteo = (float) (4 - Math.random() * 8);
		}
		// The shake target is zero while wagon 9 is stopped, destroyed, or held still by
		// mvelyellow above 4, so the shake eases back to level.
		if (mvelyellow > 4 || !mvg[9].smarcha || !mvg[9].status)
			rmtraqueteo = 0;
		mtraqueteo += (rmtraqueteo - mtraqueteo) / 32f;
		deltayangabordo += (rdeltayangabordo - deltayangabordo) / 16f;
		xpos = -mvg[9].x;
		ypos = -mvg[9].y;
		zpos = -mvg[9].z;
		// The wagon heading becomes camera yaw by negating it and adding 90, and the wagon roll
		// zang drives camera pitch.
		yang = -mvg[9].yang + 90 + deltayangabordo;
		xang = mvg[9].zang + mtraqueteo;
	}

	@Override
	public void draw(GL10 gl, int drawNormal) {
		int length = mChildren.size();
		c = Calendar.getInstance();
		// Adaptive pacing: if the last frame, sleep included, took under 20 ms, the sleep grows by
		// 1 ms, otherwise it shrinks by 1 ms down to 0. At 12 ms frames the sleep rises by one per
		// frame until frames reach about 20 ms.
		if (c.getTimeInMillis() - initime < 20) {
			mysleep += 1;
		} else {
			if (mysleep > 0)
				mysleep += -1;
		}
		// Stamped before sleeping, so the next frame's interval counts this sleep.
		c = Calendar.getInstance();
		initime = c.getTimeInMillis();
		try {
			Thread.sleep(mysleep);
		} catch (InterruptedException e) {

		}

		if (mcontzoom < 1)
			mcontzoom++;
		// Starting from -300, about 301 frames pass before inicia drops to 0.
		if (mcontpress < 1) {
			mcontpress++;
		} else {
			if (inicia == 1)
				inicia = 0;
		}
		// Flight mode takes precedence; the riding camera applies only when flight mode is off.
		if (modovuelo)
			mycalcu();
		else {
			if (abordo)
				calcuabordo();
		}

		for (int i = 0; i < length; i++) {
			// These six children get a zero pose instead of the camera pose.
			if ((i == 51) || (i == 52) || (i == 60) || (i == 61) || (i == 68)
					|| (i == 69)) {
				mChildren.get(i).setposition(0f, 0f, 0f, 0f, 0f, 0f);
			} else {
				mChildren.get(i).setposition(xpos, ypos, zpos, xang, yang, zang);
			}
			// Children 1 to 50 form ten groups of five, and wagon k owns children 5k+1 to 5k+5. A
			// wagon that is not live is not copied, so its children keep whatever was last set,
			// for example by ponevagonencentro.
			if (i > 0 && i < 6) {
				if (mvg[0].status) {
					// Advancing only at the first child of the group moves each wagon by at most
					// one point per frame.
					if (i == 1)
						mvg[0].calcu();
					mChildren.get(i).x = mvg[0].x;
					mChildren.get(i).z = mvg[0].z;
					mChildren.get(i).y = mvg[0].y;
					// Axes are swapped on copy: wagon zang drives the child's rx and wagon xang
					// drives its rz.
					mChildren.get(i).ry = mvg[0].yang;
					mChildren.get(i).rx = mvg[0].zang;
					mChildren.get(i).rz = mvg[0].xang;
				}
			} else if (i > 5 && i < 11) {
				if (mvg[1].status) {
					if (i == 6)
						mvg[1].calcu();
					mChildren.get(i).x = mvg[1].x;
					mChildren.get(i).z = mvg[1].z;
					mChildren.get(i).y = mvg[1].y;
					mChildren.get(i).ry = mvg[1].yang;
					mChildren.get(i).rx = mvg[1].zang;
					mChildren.get(i).rz = mvg[1].xang;
				}
			} else if (i > 10 && i < 16) {
				if (mvg[2].status) {
					if (i == 11)
						mvg[2].calcu();
					mChildren.get(i).x = mvg[2].x;
					mChildren.get(i).z = mvg[2].z;
					mChildren.get(i).y = mvg[2].y;
					mChildren.get(i).ry = mvg[2].yang;
					mChildren.get(i).rx = mvg[2].zang;
					mChildren.get(i).rz = mvg[2].xang;
				}
			} else if (i > 15 && i < 21) {
				if (mvg[3].status) {
					if (i == 16)
						mvg[3].calcu();
					mChildren.get(i).x = mvg[3].x;
					mChildren.get(i).z = mvg[3].z;
					mChildren.get(i).y = mvg[3].y;
					mChildren.get(i).ry = mvg[3].yang;
					mChildren.get(i).rx = mvg[3].zang;
					mChildren.get(i).rz = mvg[3].xang;
				}
			} else if (i > 20 && i < 26) {
				// chocar vagon rojo
				if (mvg[4].status) {
					if (i == 21)
						mvg[4].calcu();
					mChildren.get(i).x = mvg[4].x;
					mChildren.get(i).z = mvg[4].z;
					mChildren.get(i).y = mvg[4].y;
					mChildren.get(i).ry = mvg[4].yang;
					mChildren.get(i).rx = mvg[4].zang;
					mChildren.get(i).rz = mvg[4].xang;
				}
			} else if (i > 25 && i < 31) {
				if (mvg[5].status) {
					if (i == 26)
						mvg[5].calcu();
					mChildren.get(i).x = mvg[5].x;
					mChildren.get(i).z = mvg[5].z;
					mChildren.get(i).y = mvg[5].y;
					mChildren.get(i).ry = mvg[5].yang;
					mChildren.get(i).rx = mvg[5].zang;
					mChildren.get(i).rz = mvg[5].xang;
				}
			} else if (i > 30 && i < 36) {
				if (mvg[6].status) {
					if (i == 31)
						mvg[6].calcu();
					mChildren.get(i).x = mvg[6].x;
					mChildren.get(i).z = mvg[6].z;
					mChildren.get(i).y = mvg[6].y;
					mChildren.get(i).ry = mvg[6].yang;
					mChildren.get(i).rx = mvg[6].zang;
					mChildren.get(i).rz = mvg[6].xang;
				}
			} else if (i > 35 && i < 41) {
				if (mvg[7].status) {
					if (i == 36)
						mvg[7].calcu();
					mChildren.get(i).x = mvg[7].x;
					mChildren.get(i).z = mvg[7].z;
					mChildren.get(i).y = mvg[7].y;
					mChildren.get(i).ry = mvg[7].yang;
					mChildren.get(i).rx = mvg[7].zang;
					mChildren.get(i).rz = mvg[7].xang;
				}
			} else if (i > 40 && i < 46) {
				if (mvg[8].status) {
					if (i == 41)
						mvg[8].calcu();
					mChildren.get(i).x = mvg[8].x;
					mChildren.get(i).z = mvg[8].z;
					mChildren.get(i).y = mvg[8].y;
					mChildren.get(i).ry = mvg[8].yang;
					mChildren.get(i).rx = mvg[8].zang;
					mChildren.get(i).rz = mvg[8].xang;
				}
			} else if (i > 45 && i < 51) {
				// Speed control for wagon 9: mvelyellowtics counts 1, 2 and so on, wraps to 0 at
				// mvelyellow, and the wagon moves only on 0. With mvelyellow 3 it moves every
				// third frame, with 1 every frame, and above 4 the count is pinned at 1, so the
				// wagon stands still.
				if (mvelyellow > 0) {
					if (i == 46) {
						mvelyellowtics++;
						if (mvelyellow > 4)
							mvelyellowtics = 1;
						if (mvelyellowtics >= mvelyellow)
							mvelyellowtics = 0;
					}
				}
				// Unlike the other wagons, these children are updated only on frames where wagon 9
				// moves.
				if (mvg[9].status) {
					if (mvelyellowtics == 0) {
						if (i == 46) {
							mvg[9].calcu();
						}
						mChildren.get(i).x = mvg[9].x;
						mChildren.get(i).z = mvg[9].z;
						mChildren.get(i).y = mvg[9].y;
						mChildren.get(i).ry = mvg[9].yang;
						mChildren.get(i).rx = mvg[9].zang;
						mChildren.get(i).rz = mvg[9].xang;
					}
				}
			}

			// When noeditar is true, child i is skipped this frame; each clause ties one child
			// index to one flag.
			boolean noeditar = (i == 54) && !cambio1; // cambio 1 al inicio y
														// final
			noeditar = noeditar || (i == 55 && !cambio2);// cambio2 al inicio y
														// final
			noeditar = noeditar || (i == 56 && !cambio1b);// cambio 1b vagon10
			noeditar = noeditar || (i == 57 && !cambio2b);// cambio 2b vagon10
			noeditar = noeditar || (i == 62 && !cambio3);// callejon arbol
			// Children 51 and 52 show only while mcontzoom is at or below 0.
			noeditar = noeditar || (i == 51 && (mcontzoom > 0));// trena
																// contorno
																// azul
			noeditar = noeditar || (i == 52 && (mcontzoom > 0));// trena
																// contorno
																// azul
			noeditar = noeditar || (i == 58 && !mcontrol);// puno azul
			// The explosion child shows only while the mexpl countdown runs.
			noeditar = noeditar || (i == 59 && (mexpl == 0)); // explosion
			noeditar = noeditar || (i == 53 && !mcontrol);// ene azul
			noeditar = noeditar || (i == 61 && (inicia == 0 || inicia == 3));// ene
																					// demo
			noeditar = noeditar || (i == 67 && !abordo);// ene abordo
			// Children 68 and 69 both require wagon 9 below y = -0.3. That holds at track height
			// hpos (-0.41) but not on the raised loop or spirals.
			noeditar = noeditar
					|| ((i == 68) && !(abordo && ponepanelabordo && mvg[9].y < -0.3f));// ene
																					// abordo
			noeditar = noeditar || (i == 63 && !cambio4b); // parlante derecho
			noeditar = noeditar || (i == 64 && !cambio7);// cisterna => derrumbe
			noeditar = noeditar || (i == 65 && !cambio8);// valla agua
			noeditar = noeditar || (i == 66 && !cambioesp);// puente madera
			noeditar = noeditar
					|| (i == 69 && !(abordo && mvg[9].y < -0.3f));// ene RACK

			if (!noeditar)
				mChildren.get(i).draw(gl, i);
		}

		if (mexpl > 0)
			mexpl--;
		// Collisions are checked from the second frame on, after the poses have been snapshotted.
		if (iniciavagon == 0) {
			choqueentretrenes();
		}
		// First frame only: stops every wagon and stores its pose so that recupos can restore it.
		// The stored height is hpos rather than the current y, and the stored tilt angles are
		// zero.
		if (iniciavagon == 1) {
			iniciavagon = 0;
			// pararemos todos los vagones
			for (int i = 0; i < numvagon; i++) {
				mvg[i].smarcha = false;
			}
			// guardaremos sus posiciones absolutas
			for (int i = 0; i < numvagon; i++) {
				mvg[i].rx = mvg[i].x;
				mvg[i].rz = mvg[i].z;
				mvg[i].ry = hpos;
				mvg[i].restAngle = mvg[i].angle;
				mvg[i].ryang = mvg[i].yang;
				mvg[i].rzang = 0;
				mvg[i].rxang = 0;
			}
		}
	}

	/**
	 * Tests each pair of live wagons once, with k above i, using the squared 3D distance. A hit
	 * destroys both wagons, starts the explosion countdown and parks their children in a row.
	 */
	public void choqueentretrenes() {
		for (int i = 0; i < numvagon - 1; i++) {
			if (mvg[i].status) {
				for (int k = i + 1; k < numvagon; k++) {
					if (mvg[k].status) {
						float d2 = (mvg[i].x - mvg[k].x)
								* (mvg[i].x - mvg[k].x) + (mvg[i].z - mvg[k].z)
								* (mvg[i].z - mvg[k].z) + (mvg[i].y - mvg[k].y)
								* (mvg[i].y - mvg[k].y);
						if (d2 < d2max) {
							mexpl = 50;
							// The explosion child is moved to the midpoint in x and z only; its y
							// is left as it was.
							mChildren.get(59).x = (mvg[i].x + mvg[k].x) / 2f;
							mChildren.get(59).z = (mvg[i].z + mvg[k].z) / 2f;
							// Dead wagons are no longer advanced, copied to children or tested.
							mvg[i].status = mvg[k].status = false;
							mvg[i].x = mvg[i].z = 0;
							mvg[i].y = -0.4f;
							mvg[k].x = mvg[k].z = 0;
							mvg[k].y = -0.4f;
							ponevagonencentro(i);
							ponevagonencentro(k);
							// Leaves only the inner loop: wagon i is now dead, so its remaining
							// pairs need no test, and the outer loop goes on to the next wagon.
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Parks a destroyed wagon's five children, using draw's 5k+1 grouping, at x = 0 and y = -0.4,
	 * spread along z by (wagonid - 5) / 4: wagon 0 at -1.25 and wagon 9 at 1.0. rz is left
	 * unchanged.
	 */
	public void ponevagonencentro(int wagonid) {
		int desde = wagonid * 5 + 1;
		int hasta = desde + 5;
		for (int i = desde; i < hasta; i++) {
			mChildren.get(i).x = 0;
			mChildren.get(i).z = (wagonid - 5) / 4f;
			mChildren.get(i).y = -0.4f;
			mChildren.get(i).ry = 0;
			mChildren.get(i).rx = 0;
		}

	}

	/**
	 * Per-wagon track follower: tipocalc N names the segment being walked, and calcuN reads the
	 * next point of arposN. When the segment ends, calcuN sets the cursor, angle and tipocalc for
	 * the next segment, in some cases choosing by a switch flag.
	 */
	public class mvagon {
		/**
		 * Heading accumulator in radians on curves, turned into yaw degrees as -deg(angle) + 90:
		 * angle pi gives -90 and 0 gives 90.
		 */
		double angle;
		float x, y, z, yang, zang, xang;
		/**
		 * Pose snapshot taken on the first draw and restored by recupos.
		 */
		float rx, ry, rz, ryang, rzang, rxang;
		/**
		 * Advance of angle per point; each curve method sets it to the angular spacing of its
		 * list's points.
		 */
		double angleStep = 2 * Math.PI / 1200;
		boolean smarcha;
		double restAngle;
		/**
		 * index is a float offset into the current list, not a point number: point p starts at
		 * offset 2p, or 3p and 4p on the 3D lists.
		 */
		int index = 0, indice;
		boolean status = false;
		int tipocalc;

		public mvagon(int indice) {
			this.indice = indice;
			this.angle = 0;
			this.index = 0;
			this.y = hpos;
			this.zang = 0;
			this.xang = 0;
			this.yang = 0;
			tipocalc = 0;
		}

		/**
		 * Advances the wagon by one point on its current segment. It does nothing when the wagon
		 * is stopped or inicia is above 1, and a tipocalc outside 0 to 39 leaves the wagon where
		 * it is.
		 */
		public void calcu() {
			if (!smarcha || inicia > 1)
				return;
			switch (tipocalc) {
			case 0:
				calcu0();
				break;
			case 1:
				calcu1();
				break;
			case 2:
				calcu2();
				break;
			case 3:
				calcu3();
				break;
			case 4:
				calcu4();
				break;
			case 5:
				calcu5();
				break;
			case 6:
				calcu6();
				break;
			case 7:
				calcu7();
				break;
			case 8:
				calcu8();
				break;
			case 9:
				calcu9();
				break;
			case 10:
				calcu10();
				break;
			case 11:
				calcu11();
				break;
			case 12:
				calcu12();
				break;
			case 13:
				calcu13();
				break;
			case 14:
				calcu14();
				break;
			case 15:
				calcu15();
				break;
			case 16:
				calcu16();
				break;
			case 17:
				calcu17();
				break;
			case 18:
				calcu18();
				break;
			case 19:
				calcu19();
				break;
			case 20:
				calcu20();
				break;
			case 21:
				calcu21();
				break;
			case 22:
				calcu22();
				break;
			case 23:
				calcu23();
				break;
			case 24:
				calcu24();
				break;
			case 25:
				calcu25();
				break;
			case 26:
				calcu26();
				break;
			case 27:
				calcu27();
				break;
			case 28:
				calcu28();
				break;
			case 29:
				calcu29();
				break;
			case 30:
				calcu30();
				break;
			case 31:
				calcu31();
				break;
			case 32:
				calcu32();
				break;
			case 33:
				calcu33();
				break;
			case 34:
				calcu34();
				break;
			case 35:
				calcu35();
				break;
			case 36:
				calcu36();
				break;
			case 37:
				calcu37();
				break;
			case 38:
				calcu38();
				break;
			case 39:
				calcu39();
				break;
			}
		}

		/**
		 * Small circle: wraps to the start when the points run out. With cambio2 set, at cursor
		 * 1200, the half-way point (-3.75, 0), the wagon switches onto the lower half circle
		 * arpos12 instead.
		 */
		public void calcu0() {
			angleStep = 2 * Math.PI / 1200;
			if (index > szarpos - 2) {
				index = 0;
				angle = Math.PI;
			}
			if (index == 1200 && cambio2) {
				index = 0;
				angle = 0;
				tipocalc = 12;
				return;
			}
			x = arpos.get(index++);
			z = arpos.get(index++);
			// Heading comes from the accumulated angle, not from the point itself.
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu1() {
			angleStep = 2 * Math.PI / 2400;
			if (index > szarpos1 - 2) {
				index = 0;
				angle = Math.PI;
			}
			// Half way round the large circle, at (-7.5, 0), cambio1 diverts the wagon onto the
			// straight arpos10; angle is left alone because straights set a fixed heading.
			if (index == 2400 && cambio1) {
				index = 0;
				tipocalc = 10;
				return;
			}
			x = arpos1.get(index++);
			z = arpos1.get(index++);
			// aparte de ubicar la locomotora, hay que referirla con un angulo
			// en el eje y
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		/**
		 * Straights set a fixed yaw and leave angle alone; at the end they set the start angle of
		 * the next curve.
		 */
		public void calcu2() {
			if (index > szarpos2 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 3;
				return;
			}
			x = arpos2.get(index++);
			z = arpos2.get(index++);
			yang = 90f;
		}

		public void calcu3() {
			angleStep = Math.PI / 300;
			if (index > szarpos3 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 4;
				return;
			}
			x = arpos3.get(index++);
			z = arpos3.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		/**
		 * Order matters: the end test comes first and picks the spiral route when cambioesp is
		 * false. Then come the junction at cursor 320 (x = 7.5) for cambio3 and cursor 240 (x =
		 * 3.75) for cambio1b. Wagons move toward higher cursors, so with both switches set a wagon
		 * reaches 240 first and takes cambio1b's branch.
		 */
		public void calcu4() {
			if (index > szarpos4 - 2 && !cambioesp) {
				index = 0;
				angle = -3f * Math.PI / 2;
				tipocalc = 34;// curva
				return;
			}
			if (index > szarpos4 - 2) {
				index = 0;
				angle = -3f * Math.PI / 2;
				tipocalc = 16;
				return;
			}
			if (index == 320 && cambio3) {
				index = 0;
				angle = Math.PI / 2;
				tipocalc = 5;
				return;
			}
			if (index == 240 && cambio1b) {
				index = 0;
				angle = Math.PI / 2;
				tipocalc = 14;
				return;
			}
			x = arpos4.get(index++);
			z = arpos4.get(index++);
			yang = 0f;
		}

		public void calcu5() {
			angleStep = Math.PI / 300;
			if (index > szarpos5 - 2) {
				index = 0;
				angle = 3f * Math.PI / 2;
				tipocalc = 6;
				return;
			}
			x = arpos5.get(index++);
			z = arpos5.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu6() {
			// Two junctions on x = 11.25: cursor 560 (z = 7.5) for cambio7 and cursor 640 (z =
			// 11.25) for cambio8. The first one the wagon reaches decides.
			if (index == 560 && cambio7) {
				index = 0;
				angle = Math.PI;
				tipocalc = 25;// curva 34
				return;
			}
			if (index == 640 && cambio8) {
				index = 0;
				angle = Math.PI;
				tipocalc = 28;// curva valla
				return;
			}
			if (index > szarpos6 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 7;
				return;
			}
			x = arpos6.get(index++);
			z = arpos6.get(index++);
			yang = -90f;
		}

		public void calcu7() {
			angleStep = Math.PI / 300;
			if (index > szarpos7 - 2) {
				// Joins arpos8 at cursor 100, its point at x = 7.5, where this curve ends.
				index = 100;
				angle = -Math.PI;
				tipocalc = 8;// avanzar en linea recta
				return;
			}
			x = arpos7.get(index++);
			z = arpos7.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu8() {
			// With cambio4b set, the test first passes at cursor 420, point 210 at x = -7.5, where
			// the curve arpos9 begins.
			if (index > 418 && cambio4b) {
				index = 0;
				angle = -Math.PI / 2;
				tipocalc = 9;// curva a derecha
				return;
			}
			if (index > szarpos8 - 2) {
				index = 0;
				angle = -Math.PI / 2;
				tipocalc = 21;// curva a izquierda
				return;
			}
			x = arpos8.get(index++);
			z = arpos8.get(index++);
			yang = -180f;
		}

		public void calcu9() {
			angleStep = Math.PI / 300;
			if (index > szarpos9 - 2) {
				index = 0;
				tipocalc = 2;
				return;
			}
			x = arpos9.get(index++);
			z = arpos9.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu10() {
			if (index > szarpos10 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 11;
				return;
			}
			x = arpos10.get(index++);
			z = arpos10.get(index++);
			yang = 90f;
		}

		public void calcu11() {
			angleStep = Math.PI / 300f;
			if (index > szarpos11 - 2) {
				// Rejoins arpos4 at cursor 80, x = -3.75, where this curve ends.
				index = 80;
				angle = 0;
				tipocalc = 4;
				return;
			}
			x = arpos11.get(index++);
			z = arpos11.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu12() {
			angleStep = Math.PI / 600f;
			if (index > szarpos12 - 2) {
				index = 0;
				angle = Math.PI;
				angleStep = 2f * Math.PI / 2400f;
				tipocalc = 1;
				return;
			}
			x = arpos12.get(index++);
			z = arpos12.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu13() {
			// With cambio2b set, the last pair of arpos13 is never read and the wagon takes the
			// upper half circle arpos15; otherwise it continues onto the large circle.
			if (index == szarpos13 - 2 && cambio2b) {
				index = 0;
				tipocalc = 15;
				return;
			}
			if (index > szarpos13 - 2) {
				index = 0;
				angle = Math.PI;
				angleStep = 2f * Math.PI / 2400f;
				tipocalc = 1;
				return;
			}
			x = arpos13.get(index++);
			z = arpos13.get(index++);
			yang = -90f;
		}

		public void calcu14() {
			angleStep = Math.PI / 300f;
			if (index > szarpos14 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 13;
				return;
			}
			x = arpos14.get(index++);
			z = arpos14.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu15() {
			angleStep = Math.PI / 600f;
			if (index > szarpos15 - 2) {
				// Resumes the small circle at cursor 1202, one point past 1200, so calcu0 does not
				// send the wagon straight back down to arpos12 when cambio2 is set.
				index = 1202;
				angle = 0;
				tipocalc = 0;
				return;
			}
			x = arpos15.get(index++);
			z = arpos15.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu16() {
			angleStep = Math.PI / 300f;
			if (index > szarpos16 - 2) {
				index = 0;
				angle = 3f * Math.PI / 2;
				tipocalc = 17;
				return;
			}
			x = arpos16.get(index++);
			z = arpos16.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu17() {
			if (index > szarpos17 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 19;
				// Sets the yaw held through the loop; calcu19 does not change it.
				yang = -85f;
				return;
			}
			x = arpos17.get(index++);
			z = arpos17.get(index++);
			yang = -90f;
		}

		public void calcu18() {
			angleStep = Math.PI / 300f;
			if (index > szarpos18 - 2) {
				index = 0;
				angle = -Math.PI;
				tipocalc = 8;
				return;
			}
			x = arpos18.get(index++);
			z = arpos18.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu19() {
			// Four floats per point, so the end test leaves room for a full quadruple; on exit the
			// roll and height return to level.
			if (index > szarpos19 - 4) {
				index = 0;
				angle = 0;
				zang = 0f;
				y = hpos;
				tipocalc = 20;
				yang = -90f;
				return;
			}
			x = arpos19.get(index++);
			y = arpos19.get(index++);
			z = arpos19.get(index++);
			zang = arpos19.get(index++);
		}

		public void calcu20() {
			if (index > szarpos20 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 18;
				return;
			}
			x = arpos20.get(index++);
			z = arpos20.get(index++);
			yang = -90f;
		}

		public void calcu21() {
			angleStep = Math.PI / 300f;
			if (index > szarpos21 - 2) {
				index = 0;
				tipocalc = 22;
				return;
			}
			x = arpos21.get(index++);
			z = arpos21.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu22() {
			if (index > szarpos22 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 23;
				return;
			}
			x = arpos22.get(index++);
			z = arpos22.get(index++);
			yang = 90f;
		}

		public void calcu23() {
			angleStep = Math.PI / 300f;
			if (index > szarpos23 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 24;
				return;
			}
			x = arpos23.get(index++);
			z = arpos23.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu24() {
			if (index > szarpos24 - 2) {
				index = 0;
				angle = -3f * Math.PI / 2;
				tipocalc = 4;
				return;
			}
			x = arpos24.get(index++);
			z = arpos24.get(index++);
			yang = 0f;
		}

		public void calcu25() {
			angleStep = Math.PI / 300f;
			if (index > szarpos25 - 2) {
				index = 0;
				angle = -Math.PI;
				tipocalc = 26;
				return;
			}
			x = arpos25.get(index++);
			z = arpos25.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu26() {
			if (index > szarpos26 - 2) {
				index = 0;
				angle = -Math.PI / 2;
				tipocalc = 27;
				return;
			}
			x = arpos26.get(index++);
			z = arpos26.get(index++);
			yang = -180f;
		}

		public void calcu27() {
			angleStep = Math.PI / 300f;
			if (index > szarpos27 - 2) {
				// Rejoins arpos2 at cursor 240, z = 7.5 on x = -11.25, where this curve ends.
				index = 240;
				angle = Math.PI;
				tipocalc = 2;
				return;
			}
			x = arpos27.get(index++);
			z = arpos27.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu28() {
			angleStep = Math.PI / 300f;
			if (index > szarpos28 - 2) {
				index = 0;
				angle = -Math.PI;
				tipocalc = 29;
				return;
			}
			x = arpos28.get(index++);
			z = arpos28.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu29() {
			if (index > szarpos29 - 2) {
				index = 0;
				angle = -Math.PI / 2;
				tipocalc = 30;
				return;
			}
			x = arpos29.get(index++);
			z = arpos29.get(index++);
			yang = -180f;
		}

		public void calcu30() {
			angleStep = Math.PI / 300f;
			if (index > szarpos30 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 31;
				return;
			}
			x = arpos30.get(index++);
			z = arpos30.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu31() { // secuela de 30
			if (index > szarpos31 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 32;
				return;
			}
			x = arpos31.get(index++);
			z = arpos31.get(index++);
			yang = 90;
		}

		public void calcu32() {
			angleStep = Math.PI / 300f;
			if (index > szarpos32 - 2) {
				index = 0;
				angle = 0;
				tipocalc = 33;
				return;
			}
			x = arpos32.get(index++);
			z = arpos32.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu33() {
			if (index > szarpos33 - 2) {
				index = 0;
				angle = -3f * Math.PI / 2;
				tipocalc = 24;
				return;
			}
			x = arpos33.get(index++);
			z = arpos33.get(index++);
			yang = 0F;
		}

		public void calcu34() {
			// curvatura 3 izq de dos
			if (index > szarpos34 - 2) {
				index = 0;
				angle = -3f * Math.PI / 2;
				tipocalc = 35;
				return;
			}
			x = arpos34.get(index++);
			z = arpos34.get(index++);
			yang = 0F;
		}

		public void calcu35() {
			angleStep = Math.PI / 300f;
			// A fixed pitch of 5 is held while climbing and -3 while descending in calcu37; both
			// are reset to 0 on exit.
			xang = 5f;
			if (index > szarpos35 - 3) {
				index = 0;
				xang = 0f;
				angle = 3f * Math.PI / 2;
				tipocalc = 36;
				return;
			}
			x = arpos35.get(index++);
			z = arpos35.get(index++);
			y = arpos35.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu36() {// secuela de 35
			if (index > szarpos36 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 37;
				return;
			}
			x = arpos36.get(index++);
			z = arpos36.get(index++);
			yang = -90f;
		}

		public void calcu37() { // secuela 36 revolucion
			angleStep = Math.PI / 300f;
			xang = -3f;
			// Three floats per point; y is forced to hpos on exit so the descent ends exactly at
			// track height.
			if (index > szarpos37 - 3) {
				index = 0;
				xang = 0f;
				angle = -Math.PI;
				y = hpos;
				tipocalc = 38;
				return;
			}
			x = arpos37.get(index++);
			z = arpos37.get(index++);
			y = arpos37.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			angle += angleStep;
		}

		public void calcu38() { // secuela 37 linea recta
			if (index > szarpos38 - 2) {
				index = 0;
				angle = 3f * Math.PI / 2;
				tipocalc = 39;
				return;
			}
			x = arpos38.get(index++);
			z = arpos38.get(index++);
			yang = -180f;
		}

		public void calcu39() { // secuela 38 curva de 90 grados en sentido
								// contrario
			angleStep = Math.PI / 300f;
			if (index > szarpos39 - 2) {
				index = 0;
				angle = Math.PI;
				tipocalc = 18;
				return;
			}
			x = arpos39.get(index++);
			z = arpos39.get(index++);
			yang = -(float) (180 * angle / Math.PI) + 90;
			// angle decreases to match the reversed sweep of arpos39.
			angle -= angleStep;
		}
	}

	/**
	 * Inserting shifts the later children and so changes the role draw gives them by index.
	 */
	public void add(int index, Mesh object) {
		mChildren.add(index, object);
	}

	public boolean add(Mesh object) {
		return mChildren.add(object);
	}

	public void clear() {
		mChildren.clear();
	}

	public Mesh get(int index) {
		return mChildren.get(index);
	}

	public Mesh remove(int index) {
		return mChildren.remove(index);
	}

	public boolean remove(Object object) {
		return mChildren.remove(object);
	}

	public int size() {
		return mChildren.size();
	}

	/**
	 * Restores the pose saved on the first draw and zeroes the tilt. Cursor, segment and status
	 * are not restored, so the next calcu goes on from where the wagon was on its track.
	 */
	public void recupos() {
		for (int i = 0; i < numvagon; i++) {
			mvg[i].x = mvg[i].rx;
			mvg[i].z = mvg[i].rz;
			mvg[i].y = mvg[i].ry;
			mvg[i].angle = mvg[i].restAngle;
			mvg[i].yang = mvg[i].ryang;
			mvg[i].zang = 0;
			mvg[i].xang = 0;
		}
	}

}
