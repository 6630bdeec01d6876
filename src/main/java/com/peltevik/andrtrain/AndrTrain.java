/*
 * Builds and runs a 3D model railway scene on an Android OpenGL surface, and turns touches and a
 * pop-up menu into changes of camera, wagon and switch state. onCreate loads bitmaps, paints the
 * track plan onto a copy of the ground texture, and adds every mesh to the Myrender instance:
 * ground, ten wagons, markers, panels, menu icons, a house and the rail lines from lineas, lineas2
 * and lineas3. After that, all runtime state lives in renderer.root, which onTouchEvent, mcalcu,
 * modicambios and the menu callbacks read and flip. The three line builders share the scratch list
 * mlistrender, each filling it, wrapping it in one mmultlinea mesh and clearing it before the next
 * one runs.
 */
package com.peltevik.andrtrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

public class AndrTrain extends Activity {
    
	/**
	 * Screen size in pixels, read once in onCreate; escalax and escalay are the ratios of that
	 * size to a 1024×552 reference screen and scale the touch hot zones.
	 */
	float xmax, ymax;
    float escalax, escalay;
    /**
     * Converts a pixel distance from the screen centre into world units for the top-down control
     * view; also copied into renderer.root.factorc.
     */
    float factorc;
    /**
     * Squared world-space radius used in onTouchEvent to decide whether a tap hits a wagon or a
     * switch.
     */
    float distmincambioi;
 	/**
 	 * Ground height; wagons sit at this y, and the flat markers and rail meshes are placed a
 	 * little below it at ysuelo-0.085 plus a small lift.
 	 */
 	float ysuelo=-0.4f;

	/**
	 * Seven menu labels; the array index is the item number that the switch in mymenustart0
	 * receives.
	 */
	CharSequence[] items0 = new CharSequence[7]; 

	/**
	 * Degrees-to-radians factor used by mcalcu on the yaw angle yang.
	 */
	float rad=(float)(Math.PI/180);

	Paint paint;
	Bitmap frontal, bmfrente, bmsuelo,bmsuelon,bmcielo, bmmonte,  
	       bmzoom,bmtilt, bmexplosion,bmpanel,bmmenu;
	Paint mmenuPaint;
	Canvas mCanvas,mCanvasp,mmenuCanvas;

	Myrender renderer;
	GLSurfaceView view;
	Bitmap bmmybm;
	Bitmap bmvagon01;
	Paint mBitmapPaint;
	String mss="Version 4.13";

	/**
	 * World x/z positions of the nine switches; each pair matches one of the green marker planes
	 * added in onCreate, and both modicambios and onTouchEvent test distances against them.
	 */
	float xcambio1 = -7.5f, zcambio1 = 0f;
	float xcambio2 = -3.75f, zcambio2 = 0f;
	float xcambio1b = 3.75f, zcambio1b = -22.5f;
	float xcambio2b = 7.5f, zcambio2b = 0;
	float xcambio3 = 7.5f, zcambio3 = -22.5f;

	float xcambio4b=-7.5f, zcambio4b=22.5f;

	float xcambio7 = 11.25f, zcambio7 = 7.5f;
	float xcambio8 = 11.25f, zcambio8 = 11.25f;

	float xcambioesp = 11.25f, zcambioesp = -22.5f;
	
    /**
     * Last touch position in pixels, set on ACTION_DOWN and advanced during ACTION_MOVE so each
     * move step uses only the new delta.
     */
    private float _x=0.0f , _y=0.0f;
    /**
     * Accumulated vertical drag, one unit per 50 pixels; it pans the control view and is
     * subtracted when a tap is mapped to world x.
     */
    float mdeltay=0;
    /**
     * Time of the last ACTION_UP in milliseconds; a later ACTION_DOWN within 200 ms of it counts
     * as a double tap.
     */
    long initime=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Labels must be filled before any tap can open the menu, which passes items0 straight to
		// the dialog builder.
		items0[0]=getString(R.string.text00);
		items0[1]=getString(R.string.text01);
		items0[2]=getString(R.string.text02);
		items0[3]=getString(R.string.text03);
		items0[4]=getString(R.string.text04);
		items0[5]=getString(R.string.text05);
		items0[6]=getString(R.string.text06);
		
		xmax=getResources().getDisplayMetrics().widthPixels;
		ymax=getResources().getDisplayMetrics().heightPixels;
		
		// On a 1920×1080 screen escalax = 1.875 and escalay ≈ 1.957; on the 1024×552 reference
		// both are 1.
		escalax=xmax/1024f;
		escalay=ymax/552f;
		
		// The product simplifies to 47.04/xmax; on a 1024-wide screen factorc = 0.0459375, so
		// distmincambioi = 1024·0.0459375² ≈ 2.16 and a tap hits within about 1.47 world units. On
		// 1920×1080 the radius comes out near 1.50, so the hit radius stays close to constant
		// across sizes.
		factorc=2/xmax*24/256*256*0.98f;
		// squared touch distance for toggling wagons and switches
		distmincambioi=1024*factorc*factorc*escalax*escalay;
		
        view=new GLSurfaceView(this);  
        
        // The argument is 45 on a 1024×552 screen and scales with height/width. On 1920×1080 it
        // is about 46.96.
        renderer=new Myrender(1024f/552f/xmax*ymax*45f);
        // The renderer is set before the view becomes the content view, and root.factorc is copied
        // only after the renderer exists.
        view.setRenderer(renderer);
        setContentView(view);
        renderer.root.factorc=factorc;
       
	    // Each texture is decoded from a raw resource through myloadbm; any of them is null if
	    // decoding fails, and later calls use them without a check.
	    bmsuelo=myloadbm(R.raw.suelojpg2);
	    bmzoom=myloadbm(R.raw.zoom);
	    bmtilt=myloadbm(R.raw.tilt2);
	    bmexplosion=myloadbm(R.raw.explosion);
	    bmfrente=myloadbm(R.raw.frentevagon);
	    bmcielo=myloadbm(R.raw.cielo1);
	    bmmonte=myloadbm(R.raw.suelomonte2);
	    bmpanel=myloadbm(R.raw.mpanel7);
	    frontal=myloadbm(R.raw.frontaledif);
	    bmvagon01=myloadbm(R.raw.vagon03);

	    // ground texture with the track plan painted on top
	    bmsuelon=Bitmap.createBitmap(bmsuelo.getWidth(),bmsuelo.getHeight(), Bitmap.Config.ARGB_8888 );
		// Draws onto a mutable ARGB copy, since a decoded resource bitmap cannot take canvas
		// drawing; the source is copied first and recycled only after that copy.
		mCanvas = new Canvas(bmsuelon);
        paint = new Paint();
        paint.setColor(Color.rgb(120, 60, 50));
		mCanvas.drawBitmap( bmsuelo, 0,0, paint);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
	    paint.setStyle(Paint.Style.STROKE);
	    paint.setColor(Color.rgb(80, 60, 80));
	    paint.setStrokeWidth(1);
	    bmsuelo.recycle();
	    // Track plan in texture pixels centred on (128,128); radii 20 and 40 are in the same 1:2
	    // ratio as the rail circles of radius 3.75 and 7.5 built in lineas.
	    mCanvas.drawCircle(128, 128, 20f, paint);
	    mCanvas.drawCircle(128, 128, 40f, paint);
	    mCanvas.drawLine(68,28,68,228,paint);
	    mCanvas.drawLine(42,28,42,228,paint);
	    mCanvas.drawLine(187,28,187,228,paint);
	    mCanvas.drawLine(207,28,207,128,paint);
	    mCanvas.drawLine(212.33333f,128,212.33333f,228,paint);


	    mCanvas.drawLine(88,28,88,128,paint);
	    mCanvas.drawLine(167,28,167,128,paint);

	    // Small grey squares, 4 pixels across, drawn in the darker colour before the pen switches
	    // back for the straight lines.
	    paint.setColor(Color.rgb(75,75, 75));
	    mCanvas.drawRect(86,126, 90,130, paint);
	    mCanvas.drawRect(106,126, 110,130, paint);
	    mCanvas.drawRect(166,126, 170,130, paint);

	    mCanvas.drawRect(146,6, 150,10, paint);
	    mCanvas.drawRect(166,6, 170,10, paint);
	    mCanvas.drawRect(86,246, 90,250, paint);
	    mCanvas.drawRect(186,166, 190,170, paint);
	    mCanvas.drawRect(186,186, 190,190, paint);
	    mCanvas.drawRect(186,6, 190,10, paint);

	    paint.setColor(Color.rgb(80, 60, 80));
	    mCanvas.drawLine(38,8, 188,8,paint);
	    mCanvas.drawLine(62,247, 198,247,paint);
	    mCanvas.drawLine(88,187, 168,187,paint);
	    mCanvas.drawLine(38,207, 168,207,paint);

	    mCanvas.drawLine(18,27, 18,187,paint);

	    // curves drawn as polylines in steps of 0.6 degrees
	    float xca,yca,xcp,ycp;
	    // The 1000 start point is never drawn: the first pass has i equal to the start angle,
	    // fails the strict check and only records the first arc point, so each arc starts at its
	    // true start.
	    xcp=1000;ycp=1000;
	    // Quarter arc of radius 20 in steps of π/300, about 150 segments; the other arc loops
	    // differ only in centre offset and quadrant.
	    for (double i=Math.PI;i<Math.PI*3/2;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))-40+128;
	        yca=(float)(20*Math.sin(i))-100+128;
	        if (i>Math.PI)  {
	             mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI;i<Math.PI*3/2;i+=Math.PI/300) {
	           xca=(float)(20*Math.cos(i))-66+128;
	           yca=(float)(20*Math.sin(i))-100+128;
	           if (i>Math.PI)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	           xcp=xca;
	           ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI*3/2;i<2*Math.PI;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))+40+128;
	        yca=(float)(20*Math.sin(i))-100+128;
	        if (i>Math.PI*3/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI*3/2;i<2*Math.PI;i+=Math.PI/300) {
	        xca=(float)(20*Math.cos(i))+60+128;
	        yca=(float)(20*Math.sin(i))-100+128;
	        if (i>Math.PI*3/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=0;i<Math.PI/2;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))+40+128;
	        yca=(float)(20*Math.sin(i))+100+128;
	        if (i>0)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=0;i<Math.PI/2;i+=Math.PI/300) {
	        xca=(float)(20*Math.cos(i))+40+128;
	        yca=(float)(20*Math.sin(i))+40+128;
	        if (i>0)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=0;i<Math.PI/2;i+=Math.PI/300) {
	        xca=(float)(20*Math.cos(i))+40+128;
	        yca=(float)(20*Math.sin(i))+100+128;
	        if (i>0)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI/2;i<Math.PI;i+=Math.PI/300) {
	        xca=(float)(20*Math.cos(i))-40+128;
	        yca=(float)(20*Math.sin(i))+100+128;
	        if (i>Math.PI/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI/2;i<Math.PI;i+=Math.PI/300) {
	        xca=(float)(20*Math.cos(i))-40+128;
	        yca=(float)(20*Math.sin(i))+40+128;
	        if (i>Math.PI/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI/2;i<Math.PI;i+=Math.PI/300) {
	         xca=(float)(20*Math.cos(i))-66+128;
	         yca=(float)(20*Math.sin(i))+100+128;
	         if (i>Math.PI/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	         xcp=xca;
	         ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=0;i<Math.PI/2;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))+60+128+5.3333335f;
	        yca=(float)(20*Math.sin(i))+100+128;
	        if (i>0)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI;i<Math.PI*3/2;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))-20+128;
	        yca=(float)(20*Math.sin(i))-100+128;
	        if (i>Math.PI)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    for (double i=Math.PI*3/2;i<2*Math.PI;i+=Math.PI/300) {
	    	xca=(float)(20*Math.cos(i))+20+128;
	        yca=(float)(20*Math.sin(i))-100+128;
	        if (i>Math.PI*3/2)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    xcp=1000;ycp=1000;
	    // Full circle of radius 30 centred at (138,128), in finer steps of π/600, about 1200
	    // segments.
	    for (double i=0;i<2*Math.PI;i+=Math.PI/600) {
	    	xca=(float)(30*Math.cos(i))+10+128;
	        yca=(float)(30*Math.sin(i))+128;
	        if (i>0)             {mCanvas.drawLine(xcp,ycp, xca,yca,paint); }
	        xcp=xca;
	        ycp=yca;
	    }
	    // sleepers along the straight tracks
	    for (float i=28;i<228;i+=4) {
	    	mCanvas.drawLine(67,i,70,i,paint);
	        mCanvas.drawLine(41,i,44,i,paint);
	        mCanvas.drawLine(186,i,189,i,paint);
	    }
	    // Sleepers are 3-pixel ticks every 4 pixels across each straight line drawn above, at the
	    // same x or y as that line.
	    for (float i=28;i<188;i+=4) {
	    	mCanvas.drawLine(17,i,20,i,paint);
	    }
	    for (float i=28;i<128;i+=4) {
	    	mCanvas.drawLine(206,i,209,i,paint);
	    }
	    for (float i=128;i<228;i+=4) {
	    	mCanvas.drawLine(211.33333f,i,214.33333f,i,paint);
	    }
	    for (float i=28;i<128;i+=4) {
	    	mCanvas.drawLine(87,i,90,i,paint);
	        mCanvas.drawLine(166,i,169,i,paint);
	    }
	    // Horizontal track lines get vertical ticks: x runs along the line and y spans 3 pixels
	    // around it.
	    for (float i=38;i<188;i+=4) {
	    	mCanvas.drawLine(i,7,i,10,paint);
	    }
	    for (float i=62;i<198;i+=4) {
	    	mCanvas.drawLine(i,246,i,249,paint);
	    }
	    for (float i=88;i<168;i+=4) {
	    	mCanvas.drawLine(i,186,i,189,paint);
	    }
	    for (float i=38;i<168;i+=4) {
	    	mCanvas.drawLine(i,206,i,209,paint);
	    }

	    // Ground mesh carrying the painted texture; rx=-90 lays it flat and it sits 0.085 below
	    // ysuelo, under the wagons.
	    SimplePlane setplain=new SimplePlane(24,24,0);
	    setplain.y=ysuelo-0.085f;
	    setplain.z=0;
	    setplain.rx=-90;
	    setplain.loadBitmap(bmsuelon);
	    renderer.addMesh(setplain);

        // Each vagon call adds five meshes, so the ten calls add 50; the two groups of five reuse
        // the same x offsets spaced 1.062 apart.
        vagon(-2.124f,0);
        vagon(-1.062f,1);
        vagon(0f,2);
        vagon(1.062f,3);
        vagon(2.124f,4);
        vagon(-2.124f,5);
        vagon(-1.062f,6);
        vagon(0f,7);
        vagon(1.062f,8);
        vagon(2.124f,9);
	    
	    // Zoom and tilt strips are placed at z=-18 in front of the camera rather than on the
	    // ground.
	    SimplePlane setplainzoom=new SimplePlane(4,0.5f, 0);
	    setplainzoom.z=-18;
	    setplainzoom.y=7;
	    setplainzoom.loadBitmap(bmzoom);
	    renderer.addMesh(setplainzoom);
	    
	    SimplePlane setplaintilt=new SimplePlane(0.25f,4 , 0);
	    setplaintilt.z=-18;
	    setplaintilt.y=0;
	    setplaintilt.x=-13.4f;
	    setplaintilt.loadBitmap(bmtilt);
	    renderer.addMesh(setplaintilt);
    
	    // Translucent red square; counting addMesh calls (ground 1, wagons 50, zoom, tilt) it is
	    // the 54th mesh added, matching the index 53 that onTouchEvent moves to each tap point.
	    SimplePlane setyellow=new SimplePlane(0.2f,0.2f, 0);
	    setyellow.z=0;
	    setyellow.y=ysuelo-0.085f+0.01f;
	    setyellow.x=0;
	    setyellow.rx=-90;
	    setyellow.setColor(1,0,0,0.25f);
	    renderer.addMesh(setyellow);
	    
	    // Green squares mark switch positions; each x/z here and in setyellows2 to setyellows10
	    // equals one of the xcambio/zcambio pairs.
	    SimplePlane setyellows=new SimplePlane(0.2f,0.2f, 0);
	    setyellows.z=0;
	    setyellows.y=ysuelo-0.085f+0.01f;
	    setyellows.x=-7.5f;
	    setyellows.rx=-90;
	    setyellows.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows);

	    SimplePlane setyellows2=new SimplePlane(0.2f,0.2f, 0);
	    setyellows2.z=0;
	    setyellows2.y=ysuelo-0.085f+0.01f;
	    setyellows2.x=-3.75f;
	    setyellows2.rx=-90;
	    setyellows2.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows2);
	    
	    SimplePlane setyellows3=new SimplePlane(0.2f,0.2f, 0);
	    setyellows3.z=-22.5f;
	    setyellows3.y=ysuelo-0.085f+0.01f;
	    setyellows3.x=+3.75f;
	    setyellows3.rx=-90;
	    setyellows3.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows3);
	    
	    SimplePlane setyellows4=new SimplePlane(0.2f,0.2f, 0);
	    setyellows4.z=0;
	    setyellows4.y=ysuelo-0.085f+0.01f;
	    setyellows4.x=7.5f;
	    setyellows4.rx=-90;
	    setyellows4.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows4);
	    
	    // Larger orange square and the explosion texture both start at the origin, the explosion
	    // 0.01 higher than the other markers.
	    SimplePlane setyellows5=new SimplePlane(0.8f,0.8f, 0);
	    setyellows5.z=0;
	    setyellows5.y=ysuelo-0.085f+0.01f;
	    setyellows5.x=0;
	    setyellows5.rx=-90;
	    setyellows5.setColor(1.0f,0.3f,0.2f,0.7f);
	    renderer.addMesh(setyellows5);
	    
	    SimplePlane esplo=new SimplePlane(0.8f,0.8f, 0);
	    esplo.z=0;
	    esplo.y=ysuelo-0.085f+0.02f;
	    esplo.x=0;
	    esplo.rx=-90;
	    esplo.loadBitmap(bmexplosion);
	    renderer.addMesh(esplo);

	    // 16×16 menu icon bitmap; pintamenu draws its bars and both menu planes below load it.
	    bmmenu=Bitmap.createBitmap(16,16,  Bitmap.Config.ARGB_8888 );
	    mmenuCanvas = new Canvas(bmmenu);
	    mmenuPaint = new Paint();
	    mmenuPaint.setStyle(Paint.Style.FILL_AND_STROKE);
	    mmenuPaint.setStrokeWidth(0);
	    mmenuPaint.setColor(Color.rgb(50, 50, 50));
	    pintamenu();
	    
	   float mysizefactor=0.25f;

	   // Height is tied to the aspect ratio: on 1024×552 it is 6.4/1.855 ≈ 3.45.
	   float mymenuy=6.4f/(xmax/ymax);
	   SimplePlane setplainmenu=new SimplePlane(mysizefactor,mysizefactor , 0);
	   setplainmenu.z=-10;
	   setplainmenu.y=mymenuy;
	   setplainmenu.x=7.3f;
	   setplainmenu.loadBitmap(bmmenu);
	   renderer.addMesh(setplainmenu);
	   
	   // 512×256 title card bitmap, drawn by pintapresentacion through mCanvasp and mBitmapPaint,
	   // which must exist first.
	   bmmybm=Bitmap.createBitmap(512, 256,  Bitmap.Config.ARGB_8888 );
	   SimplePlane setplainmy=new SimplePlane(8f,4 , 0);
	   setplainmy.z=-9;
	   setplainmy.y=0;
	   setplainmy.loadBitmap(bmmybm);
	   renderer.addMesh(setplainmy);
	   
	   mCanvasp = new Canvas(bmmybm);
	   mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	   mBitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);	
	   pintapresentacion();
	   
	    SimplePlane setyellows6=new SimplePlane(0.2f,0.2f, 0);
	    setyellows6.z=-22.5f;
	    setyellows6.y=ysuelo-0.085f+0.01f;
	    setyellows6.x=7.5f;
	    setyellows6.rx=-90;
	    setyellows6.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows6);
	    
	    SimplePlane setyellows7=new SimplePlane(0.2f,0.2f, 0);
	    setyellows7.z=22.5f;
	    setyellows7.y=ysuelo-0.085f+0.01f;
	    setyellows7.x=-7.5f;
	    setyellows7.rx=-90;
	    setyellows7.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows7);

	    SimplePlane setyellows8=new SimplePlane(0.2f,0.2f, 0);
	    setyellows8.z=7.5f;
	    setyellows8.y=ysuelo-0.085f+0.01f;
	    setyellows8.x=11.25f;
	    setyellows8.rx=-90;
	    setyellows8.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows8);

	    SimplePlane setyellows9=new SimplePlane(0.2f,0.2f, 0);
	    setyellows9.z=11.25f;
	    setyellows9.y=ysuelo-0.085f+0.01f;
	    setyellows9.x=11.25f;
	    setyellows9.rx=-90;
	    setyellows9.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows9);


	    SimplePlane setyellows10=new SimplePlane(0.2f,0.2f, 0);
	    setyellows10.z=-22.5f;
	    setyellows10.y=ysuelo-0.085f+0.01f;
	    setyellows10.x=11.25f;
	    setyellows10.rx=-90;
	    setyellows10.setColor(0,1,0,0.6f);
	    renderer.addMesh(setyellows10);

	    // Sky plane 512 units square, 8 units up, rotated rx=90 so it faces down.
	    SimplePlane setbmcielo=new SimplePlane(512,512 , 0);
	    setbmcielo.y=8;
	    setbmcielo.rx=90;
	    setbmcielo.loadBitmap(bmcielo);
	    renderer.addMesh(setbmcielo);
	    
	    SimplePlane setpanel=new SimplePlane(4,1,0);
	    setpanel.z=-8;
	    setpanel.y=1.75f;
	    setpanel.loadBitmap(bmpanel);
	    renderer.addMesh(setpanel);

	    SimplePlane setplainmenu2=new SimplePlane(mysizefactor,mysizefactor , 0);
	    setplainmenu2.z=-10;
	    setplainmenu2.y=mymenuy;
	    setplainmenu2.x=0;
	    setplainmenu2.loadBitmap(bmmenu);
	    renderer.addMesh(setplainmenu2);
	    
	    // Inner and outer half cylinders share one position and size but take different colours.
	    MedioCilindro CableTubo=new MedioCilindro(0.2f,4);
	    CableTubo.x = -11.25f;
	    CableTubo.y = ysuelo-0.10f;
	    CableTubo.z = 2;
	    CableTubo.rx=-90;
	    CableTubo.setColor(0.1f,0.1f,0.1f,1);
	    renderer.addMesh(CableTubo);

	    MedioCilindroout CableTuboout=new MedioCilindroout(0.2f,4);
	    CableTuboout.x = -11.25f;
	    CableTuboout.y = ysuelo-0.10f;
	    CableTuboout.z = 2;
	    CableTuboout.rx=-90;
	    CableTuboout.setColor(0.4f,0.3f,0.2f,1);
	    renderer.addMesh(CableTuboout);

        Piram4 MonteSup=new Piram4(2,1);
        MonteSup.x=-11.31f;
	    MonteSup.y = ysuelo-0.1f;
	    MonteSup.z = 0;
        MonteSup.loadBitmap(bmmonte);
        renderer.addMesh(MonteSup);

        // House centred near x=10.5, z=7.1 (see Cubocasa for the offsets).
        Cubocasa(7.5f, 10.5f);	        
        
        // The three builders run one after another because they share mlistrender, each clearing
        // it when done.
        lineas();
        lineas2();
        lineas3();
        
	    // Called once every mesh is added; mreset runs before mini.
	    renderer.root.mreset();
	    renderer.root.mini();
	}

	/**
	 * Adds a house of five planes around the centre (x1, z1-0.4): front at z1, back at z1-0.8
	 * turned rx=180, sides at x1±0.4 turned ry=±90 with the right side textured, and a top plane
	 * raised to ysuelo+0.35.
	 */
	public void Cubocasa(float z1, float x1) {
	    
		SimplePlane cub1=new SimplePlane(0.4f,0.3f, 0);
        cub1.z=0+z1;
        cub1.x=x1;
        cub1.y=ysuelo+0.050f;
        cub1.setColor(0.8f,0.7f,0.7f,1);
        renderer.addMesh(cub1);
        
        SimplePlane cub2=new SimplePlane(0.4f,0.3f, 0);
        cub2.z=-0.4f+0+z1;
        cub2.x=0.4f+x1;
        cub2.y=ysuelo+0.050f;
        cub2.ry=90;
        cub2.loadBitmap(frontal);
        renderer.addMesh(cub2);

        SimplePlane cub3=new SimplePlane(0.4f,0.3f, 0);
        cub3.z=-0.8f+0+z1;
        cub3.x=0+x1;
        cub3.y=ysuelo+0.050f;
        cub3.rx=180;
        cub3.setColor(0.8f,0.7f,0.7f,1);
        renderer.addMesh(cub3);

        SimplePlane cub4=new SimplePlane(0.4f,0.3f, 0);
        cub4.z=-0.4f+0+z1;
        cub4.x=-0.4f+x1;
        cub4.y=ysuelo+0.050f;
        cub4.ry=-90;
        cub4.setColor(0.6f,0.5f,0.5f,1);
        renderer.addMesh(cub4);

        SimplePlane cubt=new SimplePlane(0.4f,0.4f,  1);
        cubt.z=-0.4f+0+z1;
        cubt.x=x1;
        cubt.y=ysuelo+0.35f;
        cubt.setColor(0.8f,0.5f,0.5f,1);
        renderer.addMesh(cubt); 

	}
	
	/**
	 * Paints the title card onto bmmybm: a blue fill, the title centred, a smaller centred serif
	 * italic line from mss, and a small footer line.
	 */
	public void pintapresentacion() {
		   
		mCanvasp.drawColor(Color.rgb(50, 50, 120));
	    mBitmapPaint.setTextSize(60f);
		mBitmapPaint.setColor(Color.rgb(250, 180, 200));
		// Centring on the 512-pixel width: x = 256 − width/2, so text 200 pixels wide starts at
		// x=156.
		float mBitWidth=mBitmapPaint.measureText("AndrTrain");
		mCanvasp.drawText("AndrTrain", 256-mBitWidth/2, 80, mBitmapPaint);  
		
		// The typeface change stays on mBitmapPaint, so both following lines draw in serif italic.
		mBitmapPaint.setTypeface(Typeface.create(Typeface.SERIF, Typeface.ITALIC));
		mBitmapPaint.setTextSize(24f);
		mBitWidth=mBitmapPaint.measureText(mss);
		
		mBitmapPaint.setColor(Color.rgb(200,180, 200));
		mCanvasp.drawText(mss, 256f-mBitWidth/2, 130, mBitmapPaint);  

		mBitmapPaint.setTextSize(16f);
		mBitmapPaint.setColor(Color.rgb(150, 135, 150));
		// Footer is left-aligned at x=300 with its baseline 24 pixels above the bottom edge.
		mCanvasp.drawText("© 2023 by Alex Sample", 300, 256-24, mBitmapPaint);  
            
	}

	
	
	/**
	 * Draws a menu icon: a translucent grey fill and four horizontal bars on the 16×16 bitmap.
	 */
	public void pintamenu() {
	
		mmenuCanvas.drawColor(Color.argb(100,100, 100, 100));
		// first bar is wider than the following ones
		float off=0;
		// Trace: i=0 draws y=1 from x=2 to 14 at grey 250; then off=2, so i=1..3 draw y=4, 7, 10
		// from x=4 to 12 at greys 234, 218, 202.
		for (float i=0;i<4;i++) {
			mmenuPaint.setColor(Color.rgb((int)(250-i*16),(int)(250-i*16),(int)(250-i*16)));
			mmenuCanvas.drawLine(2+off, 1+i*3, 14-off, 1+i*3, mmenuPaint);
			off=2;
		}		
	}
	
    /**
     * Shows the seven-item menu as a half-screen-wide, 60%-opaque dialog; each choice edits
     * renderer.root directly.
     */
    public void mymenustart0() {
            
            
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
           
        builder.setItems(items0, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int item) {
                    switch (item) {
                        // Item 6 closes the activity.
                        case 6 :

                        	finish();
                        	
                        break;
                        
                        // Item 1 toggles between the top-down control view (mcontzoom 0) and the
                        // free view (mcontzoom -300); both branches reset the camera to the same
                        // pose and zero mdeltay so tap mapping matches.
                        case 1 : 
                            renderer.root.abordo=false;
                            if (renderer.root.mcontrol) {
                                renderer.root.mcontrol=false;
                                renderer.root.mcontzoom=-300;
                                renderer.root.xpos=0;
                                renderer.root.ypos=-30;
                                renderer.root.zpos=0;
                                renderer.root.xang=90;
                                renderer.root.yang=90;
                                renderer.root.zang=0;
                                renderer.root.vh=0.0f;
                                mdeltay=0;
                            } else {
                                renderer.root.mcontrol=true;
                                renderer.root.mcontzoom=0;
                                renderer.root.xpos=0;
                                renderer.root.ypos=-30;
                                renderer.root.zpos=0;
                                renderer.root.xang=90;
                                renderer.root.yang=90;
                                renderer.root.zang=0;
                                renderer.root.vh=0.0f;
                                mdeltay=0;
                            }
                        break;
                        // Items 5 and 4 set inicia to 3 before opening their dialog; their OK
                        // buttons set it back to 0.
                        case 5:               
                        	renderer.root.inicia=3;
                        	mabout();
                        break;
                        // Item 0 forces the control view, calls mini, stops each of the numvagon
                        // wagons, then calls recupos.
                        case 0 :

                            mdeltay=0;
                            renderer.root.mcontrol=true;
                            renderer.root.mini();
                            for (int mi=0;mi<renderer.root.numvagon;mi++) renderer.root.mvg[mi].smarcha=false;
                        	renderer.root.recupos();             
                        	
                        break;
                        // Item 2 toggles flight mode only outside the control view; switching it
                        // off also zeroes mdeltay.
                        case 2:                	
                            if (!renderer.root.mcontrol) {
                                renderer.root.abordo=false;
                                if (renderer.root.modovuelo != true) {renderer.root.modovuelo=true;} else {
                                    renderer.root.modovuelo=false;
                                    mdeltay=0;
                                }
                            }
                        break;
                        // Item 3 toggles riding aboard: boarding leaves the control view and
                        // zeroes the aboard yaw offset, leaving it restores the default camera
                        // pose.
                        case 3:               
                        	if (!renderer.root.abordo) {
                        		renderer.root.abordo=true;        
                        		renderer.root.mcontrol=false;
                        		renderer.root.deltayangabordo=0;
                            } else {
                            	renderer.root.abordo=false;
                                renderer.root.xpos=0;
                                renderer.root.ypos=-30;
                                renderer.root.zpos=0;
                                renderer.root.xang=90;
                                renderer.root.yang=90;
                                renderer.root.zang=0;
                                renderer.root.vh=0.0f;
                                mdeltay=0;
                            }
                        break;
                        
                        case 4:
                        
                        	renderer.root.inicia=3;
                        	diagayuda();
                        		            
                        break;
                    }
                    }
        });
       
        AlertDialog alert = builder.create();		         
    		
        // Layout is copied from the dialog's current attributes and then resized: on 1024×552 it
        // becomes 512 wide, offset x=512, y=-276.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
		wmlp.copyFrom(alert.getWindow().getAttributes());
		wmlp.width=(int)(xmax/2.0f);
		wmlp.height=WindowManager.LayoutParams.WRAP_CONTENT;
		wmlp.x=(int)(xmax/2.0f);
		wmlp.y=-(int)(ymax/2.0f); 
		wmlp.alpha=0.60f;
        // Attributes are applied after show(), once the dialog window is shown.
        alert.show();     
        alert.getWindow().setAttributes(wmlp);
	}   

	/**
	 * About dialog; its OK button clears inicia, which menu item 5 set before calling this.
	 */
	public void mabout() {
    	
    	 new AlertDialog.Builder (this)
         .setIcon(R.drawable.ic_launcher) 
         .setTitle("AndrTrain") 
         .setMessage(mss+"  © 2023 by Alex Sample")
         .setPositiveButton ("OK", new DialogInterface.OnClickListener(){
         public void onClick (DialogInterface dialog, int which) {
             renderer.root.inicia=0;             
         }
         })
       .show();    
		
	}
    /**
     * Help dialog with the text from R.string.msayuda; OK clears inicia as in mabout.
     */
    public void diagayuda() {
        new AlertDialog.Builder (this)
        .setIcon(R.drawable.ic_launcher) 
        .setTitle("AndrTrain")
        
        .setMessage(getString(R.string.msayuda))
        .setPositiveButton ("OK", new DialogInterface.OnClickListener(){
         public void onClick (DialogInterface dialog, int which) {
             renderer.root.inicia=0;             
         }
        })
        .show();    

	}
    
	/**
	 * Adds one wagon of five meshes at x=xao: two side planes at ±0.08, two end planes at
	 * ±0.35509998 with the end texture, and a coloured top. Only the x offset is set here; wagonid
	 * selects the colour only.
	 */
	public void vagon(float xao, int wagonid) {

	    Planoxy Tela4=new Planoxy(0.35509998f,0.055200003f,0.08f);
	    Tela4.x = xao;  
	    Tela4.y = ysuelo;
	    Tela4.loadBitmap(bmvagon01);
	    renderer.addMesh(Tela4);

	    Planoxyinv Tela5=new Planoxyinv(0.35509998f,0.055200003f,-0.08f);
	    Tela5.x = xao  ;  
	    Tela5.y = ysuelo;
	    Tela5.loadBitmap(bmvagon01);
	    renderer.addMesh(Tela5);

	    Planozy Tela6=new Planozy(0.08f,0.055200003f,0,-0.35509998f);
	    Tela6.x = xao; 
	    Tela6.y = ysuelo ;
	    Tela6.loadBitmap(bmfrente);
	    renderer.addMesh(Tela6);

	    Planozyinv Tela7=new Planozyinv(0.08f,0.055200003f,0,0.35509998f);
	    Tela7.x = xao;
	    Tela7.y = ysuelo;
	    Tela7.loadBitmap(bmfrente);
	    renderer.addMesh(Tela7);
	    
	    PlanoHori Tela8=new PlanoHori(0.35509998f,0.08f);
	    Tela8.x = xao;
	    Tela8.y = ysuelo ;
	    // the last wagon is the yellow one
	    if (wagonid==9) { Tela8.setColor(1,1,0.25f,1);} else {
	                   Tela8.setColor(1,0.5f,0.5f,1);  }
	    renderer.addMesh(Tela8);
	}

	
	/**
	 * Builds one short upright segment at x=-11.31, the pyramid's x, 0.5 units tall, as its own
	 * mmultlinea of width 1.
	 */
	public void lineas2() {

		
		float yt=ysuelo-0.1f+1.4f;
		
	    float xini   =  -11.31f ;
	    float zini   =  0;

  	    mrender pat=new mrender();
	    pat.pone(xini,yt,zini,xini,yt+0.5f,zini,1);
	    mlistrender.add(pat);
	    
        mmultlinea fidesi=new mmultlinea(mlistrender);
        fidesi.z = 0;
        fidesi.y = ysuelo-0.085f+0.01f;
        fidesi.mywidth=1;
        fidesi.setColor(0.55f,0.6f,0.52f,1);
        renderer.addMesh(fidesi);
	    
        // Clearing leaves the shared list empty for lineas3, which runs next.
        mlistrender.clear();    	    
	}


    /**
     * Builds a second layer of track as paired rails 0.06 apart: a straight along z≈-22.5, a
     * rising helix, a straight across the top, a descending helix, then a straight and a quarter
     * arc back at ground level.
     */
    public void lineas3() {


	    float width=2.0f;

	    // Entry straight from x=11.25 to 23.4375 at z=-22.53 and -22.47, ending where the helix
	    // starts.
	    mrender pat2 = new mrender();  
	    pat2.pone(11.25f,0,-22.53f,23.4375f,0,-22.53f,width);
	    mlistrender.add(pat2);
	    
	    mrender pat3 = new mrender();  
        pat3.pone(11.25f,0,-22.470001f,23.4375f,0,-22.470001f,width);
        mlistrender.add(pat3);
	    
	    float xca,zca;
	    float xcp=0, ycp=0, zcp=0;
	    float yca=0;
	    int jolo=0;
	    
	    // rising helix; every 20th segment is left out
	    for (double j=Math.PI*3/2;j<8*Math.PI;j+=Math.PI/600)  {
	    	    // Helix of radius 5.595 centred at (23.4375, -16.875); at the start angle 3π/2 the
	    	    // point is (23.4375, -22.47), the end of the entry straight.
	    	    xca=(float)(Math.cos(j)*5.595)+23.4375f;
	    	    zca=(float)(5.595*Math.sin(j))-16.875f;
                // Skips segment drawing on the first pass, when no previous point exists yet.
                if (j>Math.PI*3/2) {
                	// Trace: jolo starts at 0 and is 1 by the first drawn step; steps with jolo
                	// 1..19 are drawn, at 20 it resets to 0 and then 1, so one step in twenty is
                	// left as a gap.
                	if (jolo<20) {
                		pat2 = new mrender();  
                	    pat2.pone(xca,yca,zca,xcp,ycp,zcp,width);   
                	    mlistrender.add(pat2);
                	}
                	else jolo=0;
                }
                jolo++;
                xcp=xca; ycp=yca; zcp=zca;
                // Angle runs from 1.5π to 8π, 6.5π in π/600 steps, about 3900 steps, so the helix
                // climbs about 7.8 units.
                yca+=0.002f;
	    }

	    float ycq=0; 
	    int jolq=0;
	    // Second rail of the same helix at radius 5.655, with its own height counter ycq and gap
	    // counter.
	    for (double j=Math.PI*3/2;j<8*Math.PI;j+=Math.PI/600)  {
	    	xca=(float)(5.655*Math.cos(j))+23.4375f;
	    	zca=(float)(Math.sin(j)*5.655)-16.875f;
            if (j>Math.PI*3/2) {
            	if (jolq<20) {
            		pat3 = new mrender();  
            	    pat3.pone(xca,ycq,zca,xcp,ycp,zcp,width);   
            	    mlistrender.add(pat3);
            	}
            	else jolq=0;
            }
            jolq++;
            xcp=xca; ycp=ycq; zcp=zca;
            ycq=ycq+0.002f;
	    }
	    // The loop raised ycq once after its last point, so this step returns it to the height
	    // where that rail ends.
	    ycq-=0.002f;

	    // At the end angle 8π the helix is at x = 23.4375 + radius, z = -16.875, so these
	    // straights run along x=29.0325 and 29.0925 to z=9.375 at the top height.
	    pat2 = new mrender();  
	    pat2.pone(29.0325f,ycq,-16.875f,29.0325f,ycq,9.375f,width);
	    mlistrender.add(pat2);
	    pat3 = new mrender();  
	    pat3.pone(29.092499f,ycq,-16.875f,29.092499f,ycq,9.375f,width);
	    mlistrender.add(pat3);

	    // descending helix
	    float ycw=ycq; 
	    int jolw=0;
	    // Starts at angle 0, which is (29.0325, 9.375), the far end of the top straight, and ends
	    // at 6.5π, equivalent to π/2, at (23.4375, 14.97); over about 3900 steps it drops about
	    // 7.8 units.
	    for (double j=0;j<6.5*Math.PI;j+=Math.PI/600)  {
	    	xca=(float)(5.595*Math.cos(j))+23.4375f;
	    	zca=(float)(Math.sin(j)*5.595)+9.375f;
	        if (j>0) {
	        	if (jolw<20) {
	        		pat2 = new mrender();  
	        	    pat2.pone(xca,ycw,zca,xcp,ycp,zcp,width);   
	        	    mlistrender.add(pat2);
	        	}
	        	else jolw=0;
	        }
	        jolw++;
	        xcp=xca; ycp=ycw; zcp=zca;
            ycw-=0.002f;
	    }

	    int jolz=0;
	    for (double j=0;j<6.5*Math.PI;j+=Math.PI/600)  {
	    	xca=(float)(Math.cos(j)*5.655)+23.4375f;
	    	zca=(float)(Math.sin(j)*5.655)+9.375f;
            if (j>0) {
            	if (jolz<20) {
            		pat3 = new mrender();  
            	    pat3.pone(xca,ycq,zca,xcp,ycp,zcp,width);   
            	    mlistrender.add(pat3);
            	}
            	else jolz=0;
            }
            jolz++;
            xcp=xca; zcp=zca; ycp=ycq;
		    ycq-=0.002f;
	    }
    
       // Ground straights at z≈15 from x=23.4375 back to 19.75, continuing from the helix bottom.
       pat2 = new mrender();  
       pat2.pone(23.4375f,0,14.97f,19.75f,0,14.97f,width);
       mlistrender.add(pat2);
	   
       pat3 = new mrender();  
       pat3.pone(23.4375f,0,15.030001f,19.75f,0,15.030001f,width);
       mlistrender.add(pat3);

       // Arc centred (19.75, 18.75) run with a falling angle from 3π/2 to π; it starts at (19.75,
       // 15.03) and ends at (16.03, 18.75), the top of the x≈16 straights in lineas.
       for (double j=Math.PI*3/2;j>Math.PI;j-=Math.PI/300)  {
	            xca=(float)(Math.cos(j)*3.72)+18.75f+1;
	            zca=(float)(3.72*Math.sin(j))+18.75f;
	            if (j<Math.PI*3/2) {
	              	pat2 = new mrender();  
	            	pat2.pone(xca,0,zca,xcp,0,zcp,width);   
	            	mlistrender.add(pat2);
	            }
	            xcp=xca; zcp=zca;
       }  
       
       for (double j=Math.PI*3/2;j>Math.PI;j-=Math.PI/300)  {
	            xca=(float)(Math.cos(j)*3.78)+18.75f+1;
	            zca=(float)(3.78*Math.sin(j))+18.75f;
	            if (j<Math.PI*3/2) {
	              	pat3 = new mrender();  
	            	pat3.pone(xca,0,zca,xcp,0,zcp,width);   
	            	mlistrender.add(pat3);
	            }
	            xcp=xca; zcp=zca;
       }  
	    
	    // All segments collected above become one mesh of width 2, then the list is cleared.
	    mmultlinea fiylos=new mmultlinea(mlistrender);
        fiylos.z = 0;
        fiylos.y = ysuelo-0.085f+0.01f;
        fiylos.mywidth=2;
        fiylos.setColor(0.55f,0.6f,0.52f,1);
        renderer.addMesh(fiylos);
          
        mlistrender.clear();
        
    }

    
	
	/**
	 * Builds the main ground-level rail network as paired rails: two full circles, a larger ring,
	 * straights, quarter-arc curves and a vertical loop, all collected into one mmultlinea.
	 */
	public void lineas() {


	float xca=0;
    float zca=0;
	float xcp=xca, zcp=zca;
	float width=2.0f;
	
	// double rails: each curve is drawn at two radii
    for (double j=0;j<Math.PI*2;j+=Math.PI/600)  {
    	// Each curve is drawn twice, 0.03 inside and 0.03 outside the centre radius, here 3.75;
    	// the full circles step by π/600 and the quarter arcs by π/300.
    	xca=(float)(3.72*Math.cos(j));
        zca=(float)(3.72*Math.sin(j));
        if (j>0)  {mrender pat = new mrender();  
            pat.pone(xca,0,zca,xcp,0,zcp,width);   
        mlistrender.add(pat);}
         xcp=xca;
          zcp=zca;
    }   
    

    for (double j=0;j<Math.PI*2;j+=Math.PI/600)  {
    	xca=(float)(3.78*Math.cos(j));
        zca=(float)(3.78*Math.sin(j));
        if (j>0) {mrender pat = new mrender();  
            pat.pone(xca,0,zca,xcp,0,zcp,width);   
        mlistrender.add(pat);}
         xcp=xca;  zcp=zca;
    }

    
    // Centre radius 7.5; this circle passes through the switch points (-7.5,0) and (7.5,0).
    for (double j=0;j<Math.PI*2;j+=Math.PI/600) {
    	xca=(float)(7.47*Math.cos(j));
        zca=(float)(7.47*Math.sin(j));
        if (j>0){
        	mrender pat = new mrender();  
        	            pat.pone(xca,0,zca,xcp,0,zcp,width);   
        mlistrender.add(pat);
        }
       xcp=xca;
       zcp=zca;
    }   

    
    
    for (double j=0;j<Math.PI*2;j+=Math.PI/600)  {
    	xca=(float)(7.53*Math.cos(j));
        zca=(float)(7.53*Math.sin(j));
        if (j>0){mrender pat = new mrender();  
            pat.pone(xca,0,zca,xcp,0,zcp,width);   
        mlistrender.add(pat);}
         xcp=xca;
          zcp=zca;
    }
    

    // Long straight along x≈-11.25 from z=-18.75 to 18.75.
    mrender pat2 = new mrender();  
    pat2.pone(-11.28f ,0,-18.75f ,-11.28f ,0 , +18.75f,width);
    mlistrender.add(pat2);
    
    mrender pat3 = new mrender();  
    pat3.pone(-11.22f ,0,-18.75f ,-11.22f ,0 , +18.75f,width);
    mlistrender.add(pat3);

    // Quarter arc centred (-7.5, -18.75) from π to 3π/2; it starts at x≈-11.25 and ends at
    // z≈-22.5, joining the straight along z≈-22.5.
    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(3.72*Math.cos(j))-7.5f;
    	zca=(float)(3.72*Math.sin(j))-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(3.78*Math.cos(j))-7.5f;
    	zca=(float)(3.78*Math.sin(j))-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    pat2 = new mrender();
    pat2.pone(-7.5f,0,-22.53f,11.25f,0,-22.53f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-7.5f,0,-22.470001f,11.25f,0,-22.470001f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(3.72*Math.cos(j))+11.25f;
    	zca=(float)(3.72*Math.sin(j))-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(3.78*Math.cos(j))+11.25f;
    	zca=(float)(3.78*Math.sin(j))-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Two straights, x≈15 for z -18.75..0 and x≈16 for z 0..18.75, joined by the loop below, which
    // shifts x by one unit.
    pat2 = new mrender();
    pat2.pone(14.97f,0,-18.75f,14.97f,0,0,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(15.030001f,0,-18.75f,15.030001f,0,0,width);
    mlistrender.add(pat3);
    pat2 = new mrender();
    pat2.pone(15.97f,0,0,15.97f,0,18.75f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(16.03f,0,0,16.03f,0,18.75f,width);
    mlistrender.add(pat3);

    // vertical loop in the y-z plane, shifting slowly along x
    float xoff=0;
    double uu=0;
    // Each pass adds one segment of the loop y = 2−2cos(uu), z = 2sin(uu), rising to 4 and
    // returning; uu steps π/100, about 200 segments, each moving x by 0.005, so the rail ends
    // about 1.0 further along x, at the start of the x≈16 straight.
    while (uu<Math.PI*2) {
    	mrender pat = new mrender();
    	float xs=14.97f+xoff;
    	float ys=(float)(2-Math.cos(uu)*2);
    	float zs=(float)(2*Math.sin(uu));
    	uu+=Math.PI/100;
    	pat.pone(xs,ys,zs,xs+0.005f,(float)(2-Math.cos(uu)*2),(float)(Math.sin(uu)*2),width);
    	mlistrender.add(pat);
    	xoff+=0.005f;
    }
    xoff=0;
    uu=0;
    while (uu<Math.PI*2) {
    	mrender pat = new mrender();
    	float xs=15.030001f+xoff;
    	float ys=(float)(2-Math.cos(uu)*2);
    	float zs=(float)(Math.sin(uu)*2);
    	uu+=Math.PI/100;
    	pat.pone(xs,ys,zs,xs+0.005f,(float)(2-Math.cos(uu)*2),(float)(Math.sin(uu)*2),width);
    	mlistrender.add(pat);
    	xoff+=0.005f;
    }

    // Arc centred (12.25, 18.75): from (15.97, 18.75) at the end of the x≈16 straight round to
    // (12.25, 22.47), joining the straight along z≈22.5.
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+11.25f+1;
    	zca=(float)(3.72*Math.sin(j))+18.75f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)+11.25f+1;
    	zca=(float)(Math.sin(j)*3.78)+18.75f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+7.5f;
    	zca=(float)(Math.sin(j)*3.72)-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(3.78*Math.cos(j))+7.5f;
    	zca=(float)(Math.sin(j)*3.78)-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Straight along x≈11.25 from z=-18.75 to 18.75, sharing the x of the switch points at 11.25.
    pat2 = new mrender();
    pat2.pone(11.22f,0,-18.75f,11.22f,0,18.75f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(11.280001f,0,-18.75f,11.280001f,0,18.75f,width);
    mlistrender.add(pat3);

    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+7.5f;
    	zca=(float)(3.72*Math.sin(j))+18.75f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	zcp=zca;
    	xcp=xca;
    }
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)+7.5f;
    	zca=(float)(Math.sin(j)*3.78)+18.75f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Straight along z≈22.5 from x=-12.375 to 12.375.
    pat2 = new mrender();
    pat2.pone(-12.375f,0,22.47f,12.375f,0,22.47f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-12.375f,0,22.529999f,12.375f,0,22.529999f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(3.72*Math.cos(j))-7.5f;
    	zca=(float)(Math.sin(j)*3.72)+18.75f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-7.5f;
    	zca=(float)(3.78*Math.sin(j))+18.75f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)-12.375f;
    	zca=(float)(Math.sin(j)*3.72)+18.75f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-12.375f;
    	zca=(float)(Math.sin(j)*3.78)+18.75f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Straight along x≈-16.125, the far side of the curves centred at x=-12.375.
    pat2 = new mrender();
    pat2.pone(-16.155f,0,-18.75f,-16.155f,0,18.75f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-16.095f,0,-18.75f,-16.095f,0,18.75f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(3.72*Math.cos(j))-12.375f;
    	zca=(float)(Math.sin(j)*3.72)-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(3.78*Math.cos(j))-12.375f;
    	zca=(float)(3.78*Math.sin(j))-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    pat2 = new mrender();
    pat2.pone(-12.375f,0,-22.53f,-7.5f,0,-22.53f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-12.375f,0,-22.470001f,-7.5f,0,-22.470001f,width);
    mlistrender.add(pat3);
    pat2 = new mrender();
    pat2.pone(-7.53f,0,-18.75f,-7.53f,0,0,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-7.47f,0,-18.75f,-7.47f,0,0,width);
    mlistrender.add(pat3);
    pat2 = new mrender();
    pat2.pone(7.47f,0,-18.75f,7.47f,0,0,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(7.53f,0,-18.75f,7.53f,0,0,width);
    mlistrender.add(pat3);

    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)-3.75f;
    	zca=(float)(Math.sin(j)*3.72)-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-3.75f;
    	zca=(float)(Math.sin(j)*3.78)-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+3.75f;
    	zca=(float)(Math.sin(j)*3.72)-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI*3/2;j<2*Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)+3.75f;
    	zca=(float)(Math.sin(j)*3.78)-18.75f;
    	if (j>Math.PI*3/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Ring of centre radius 5.625 around (1.875, 0); it spans x from -3.75 to 7.5, passing through
    // the switch points (-3.75,0) and (7.5,0).
    for (double j=0;j<Math.PI*2;j+=Math.PI/600) {
    	xca=(float)(Math.cos(j)*5.595+1.875);
    	zca=(float)(Math.sin(j)*5.595);
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=0;j<Math.PI*2;j+=Math.PI/600) {
    	xca=(float)(Math.cos(j)*5.655+1.875);
    	zca=(float)(Math.sin(j)*5.655);
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+7.5f;
    	zca=(float)(Math.sin(j)*3.72)+7.5f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)+7.5f;
    	zca=(float)(Math.sin(j)*3.78)+7.5f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Straight along z≈11.25 from x=-7.5 to 7.5, between the quarter arcs centred at z=7.5.
    pat2 = new mrender();
    pat2.pone(-7.5f,0,11.22f,7.5f,0,11.22f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-7.5f,0,11.280001f,7.5f,0,11.280001f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)-7.5f;
    	zca=(float)(Math.sin(j)*3.72)+7.5f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-7.5f;
    	zca=(float)(Math.sin(j)*3.78)+7.5f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)+7.5f;
    	zca=(float)(Math.sin(j)*3.72)+11.25f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=0;j<Math.PI/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)+7.5f;
    	zca=(float)(Math.sin(j)*3.78)+11.25f;
    	if (j>0) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    pat2 = new mrender();
    pat2.pone(-16.875f,0,14.97f,7.5f,0,14.97f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-16.875f,0,15.030001f,7.5f,0,15.030001f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.72)-16.875f;
    	zca=(float)(Math.sin(j)*3.72)+11.25f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }
    for (double j=Math.PI/2;j<Math.PI;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-16.875f;
    	zca=(float)(Math.sin(j)*3.78)+11.25f;
    	if (j>Math.PI/2) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    // Straight along x≈-20.625 from z=-18.75 to 11.25, between the curves centred at x=-16.875.
    pat2 = new mrender();
    pat2.pone(-20.655f,0,-18.75f,-20.655f,0,11.25f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-20.595f,0,-18.75f,-20.595f,0,11.25f,width);
    mlistrender.add(pat3);

    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(3.72*Math.cos(j))-16.875f;
    	zca=(float)(3.72*Math.sin(j))-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	zcp=zca;
    	xcp=xca;
    }
    for (double j=Math.PI;j<Math.PI*3/2;j+=Math.PI/300) {
    	xca=(float)(Math.cos(j)*3.78)-16.875f;
    	zca=(float)(Math.sin(j)*3.78)-18.75f;
    	if (j>Math.PI) {
    		mrender pat = new mrender();
    		pat.pone(xca,0,zca,xcp,0,zcp,width);
    		mlistrender.add(pat);
    	}
    	xcp=xca;
    	zcp=zca;
    }

    pat2 = new mrender();
    pat2.pone(-16.875f,0,-22.53f,-12.375f,0,-22.53f,width);
    mlistrender.add(pat2);
    pat3 = new mrender();
    pat3.pone(-16.875f,0,-22.470001f,-12.375f,0,-22.470001f,width);
    mlistrender.add(pat3);
    
	// The whole network becomes one mesh of width 2 with the same colour as lineas3, and the list
	// is cleared.
	mmultlinea fiylos=new mmultlinea(mlistrender);
    fiylos.z = 0;
    fiylos.y = ysuelo-0.085f+0.01f;
    fiylos.mywidth=2;
    fiylos.setColor(0.55f,0.6f,0.52f,1);
    renderer.addMesh(fiylos);
           
    mlistrender.clear();
    
	}

	/**
	 * Decodes a raw resource into a bitmap; the finally block closes the stream even when decoding
	 * returns or throws, and close errors are ignored. Returns null when BitmapFactory cannot
	 * decode the data.
	 */
	public Bitmap myloadbm(int elid) {

		InputStream stream = this.getResources().openRawResource(elid);
	    try {
	           return BitmapFactory.decodeStream(stream);
	    } finally {
	           try {
	                  stream.close();
	           } catch (IOException e) {
	                  // ignored
	           }
	    }
		
	}
	
    /**
     * Flips every switch whose position is within squared distance 0.8 (radius ≈ 0.89) of (x, z);
     * there is no early exit, so two switches that close would both flip. onTouchEvent calls it
     * with wagon 9's position while riding aboard.
     */
    public void modicambios(double x,double z) {
    	
    	if (  (z- zcambio1)*(z- zcambio1)+(x- xcambio1)*(x- xcambio1)<0.8) renderer.root.cambio1=!renderer.root.cambio1; 
   		if ( (z- zcambio2)*(z- zcambio2)+(x- xcambio2)*(x- xcambio2)<0.8)	  renderer.root.cambio2=!	renderer.root.cambio2;
    	if ( (z- zcambio1b)*(z- zcambio1b)+(x- xcambio1b)*(x- xcambio1b)<0.8) renderer.root.cambio1b=!renderer.root.cambio1b;
   		if ( (z- zcambio2b)*(z- zcambio2b)+(x- xcambio2b)*(x- xcambio2b)<0.8) renderer.root.cambio2b=!renderer.root.cambio2b;
   		if ( (z- zcambio3)*(z- zcambio3)+(x- xcambio3)*(x- xcambio3)<0.8)	  renderer.root.cambio3=!	renderer.root.cambio3;
   		   
   		if ( (z- zcambio4b)*(z- zcambio4b)+(x- xcambio4b)*(x- xcambio4b)<0.8) renderer.root.cambio4b=!renderer.root.cambio4b;
   		   
   		if ( (z- zcambio7)*(z- zcambio7)+(x- xcambio7)*(x- xcambio7)<0.8) renderer.root.cambio7=!renderer.root.cambio7;
   		if ( (z- zcambio8)*(z- zcambio8)+(x- xcambio8)*(x- xcambio8)<0.8) renderer.root.cambio8=!renderer.root.cambio8;

   		if ( (z- zcambioesp)*(z- zcambioesp)+(x- xcambioesp)*(x- xcambioesp)<0.8) renderer.root.cambioesp=!renderer.root.cambioesp;
   		  
		
	}
    
	// The view's render thread pauses and resumes with the activity.
	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

    /**
     * Handles touch: a tap first closes a pending dialog state, then is checked in order for a
     * double tap in the centre, the menu corner, aboard controls, and in the control view a wagon
     * or switch toggle; drags move the camera.
     */
    @Override public boolean onTouchEvent (MotionEvent event) {
            
        // Taken on every event; its time is used only for the double-tap test and for initime.
        Calendar c = Calendar.getInstance();    

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                _x = event.getX();  
                _y= event.getY();
                // While inicia is set by menu items 4 or 5, the next tap only clears it and does
                // nothing else.
                if (renderer.root.inicia>0) {renderer.root.inicia=0;return true;}
                // quick second tap in the centre switches the view mode
                 if ( (c.getTimeInMillis() -initime < 200) && 
                		 _x <xmax/2 + xmax/8 && _x >xmax/2 -xmax/8 &&
                		 _y <ymax/2 + ymax/8 && _y >ymax/2 -ymax/8)
                 
                 {
                    
                	renderer.root.abordo=false;
                	renderer.root.modovuelo=false;
                	// Trace on 1024×552: the double-tap zone is x 384..640, y 207..345, but only
                	// within 64·escalax = 64 pixels of the centre (x 448..576) does it toggle the
                	// view; elsewhere in the zone it only leaves aboard and flight modes.
                	if (Math.abs(_x-xmax/2)<64*escalax && Math.abs(_y-ymax/2)<64*escalay) {
                        if (renderer.root.mcontrol) {
                            renderer.root.mcontrol=false;
                            renderer.root.mcontzoom=-300;
                            renderer.root.xpos=0;
                            renderer.root.ypos=-30;
                            renderer.root.zpos=0;
                            renderer.root.xang=90;
                            renderer.root.yang=90;
                            renderer.root.zang=0;
                            renderer.root.vh=0.0f;
                            mdeltay=0;
                        } else {
                            renderer.root.mcontrol=true;
                            renderer.root.mcontzoom=0;
                            renderer.root.xpos=0;
                            renderer.root.ypos=-30;
                            renderer.root.zpos=0;
                            renderer.root.xang=90;
                            renderer.root.yang=90;
                            renderer.root.zang=0;
                            renderer.root.vh=0.0f;
                            mdeltay=0;
                        }
                	}
                    return true;
                } 
                // Menu hot spot: right 1/16 and top 1/8, on 1024×552 x > 960 and y < 69.
                if (_x >xmax-xmax/16 && _y<ymax/8) {
                         mymenustart0();
                         return true;
                } 
                // Aboard controls for wagon 9: top centre toggles the panel, top right slows or
                // starts it, top left speeds it up, top middle flips nearby switches, and the
                // bottom and sides set the look direction.
                if (renderer.root.abordo) {
                    if (_y<ymax/8 && _x < xmax/2+xmax/16 && _x >xmax/2-xmax/16 ) {
                         renderer.root.ponepanelabordo=!renderer.root.ponepanelabordo;
                         return true;
                    } 
                    if (_y<ymax/4) {
                        if (_x >xmax-xmax/3) {
                             // Trace: with wagon 9 stopped, the first tap decrements mvelyellow,
                             // then starts the wagon and sets speed 4; later taps lower it to 0 at
                             // the least, and the left third raises it to at most 5.
                             renderer.root.mvelyellow--;
                             if (!renderer.root.mvg[9].smarcha) {renderer.root.mvelyellow=4; renderer.root.mvg[9].smarcha=true;}
                             if (renderer.root.mvelyellow<0) renderer.root.mvelyellow=0;
                             renderer.root.mvelyellowtics=0;
                        } else if (_x <xmax/3) {
                            renderer.root.mvelyellow++;
                            if (renderer.root.mvelyellow>5) renderer.root.mvelyellow=5;
                        } else {
                        	modicambios(renderer.root.mvg[9].x,renderer.root.mvg[9].z);
                        }
                    } else if (_y>ymax-ymax/8 && _x > xmax/4 && _x < xmax-xmax/4) {
                      // Look offsets in degrees: bottom centre 180, left quarter -90, right
                      // quarter 90, any other area 0.
                      renderer.root.rdeltayangabordo=180;
                    } else if (_x < xmax/4) {
                      renderer.root.rdeltayangabordo=-90;
                    } else if (_x > xmax-xmax/4) {
                      renderer.root.rdeltayangabordo=90;
                    } else {
                      renderer.root.rdeltayangabordo=0;
                    }
                }
                // Item 3 clears mcontrol on boarding, so aboard taps usually end here; hit testing
                // below applies only to the control view.
                if (!renderer.root.mcontrol) return true;
                

                // Screen x maps to world z and screen y (inverted) to world x: on 1024 width a tap
                // at the right edge gives z = 512·0.0459375 ≈ 23.52; mdeltay is subtracted so
                // panning keeps taps aligned.
                float xtmp=(_x-xmax/2)*factorc;
                float ytmp=-(_y-ymax/2)*factorc-mdeltay;

                renderer.root.mChildren.get(53).z=xtmp;
                renderer.root.mChildren.get(53).x=ytmp;
                // The first wagon within range starts or stops and the handler returns, so the
                // same tap never also flips a switch.
                for (int i=0;i<10;i++) {
                    if ( (xtmp- renderer.root.mvg[i].z)*(xtmp- renderer.root.mvg[i].z)+
                             (ytmp- renderer.root.mvg[i].x)*(ytmp- renderer.root.mvg[i].x)<distmincambioi) {
                              renderer.root.mvg[i].smarcha=!renderer.root.mvg[i].smarcha;
                              return true;
                    }
                }
                // Unlike wagons, every switch in range flips; the switch fields are compared with
                // z against xtmp and x against ytmp, matching the mapping above.
                if ( (xtmp- zcambio1)*(xtmp- zcambio1)+(ytmp- xcambio1)*(ytmp- xcambio1)<distmincambioi) renderer.root.cambio1=!renderer.root.cambio1; 
                if ( (xtmp- zcambio2)*(xtmp- zcambio2)+(ytmp- xcambio2)*(ytmp- xcambio2)<distmincambioi) renderer.root.cambio2=!renderer.root.cambio2;

                if ( (xtmp- zcambio1b)*(xtmp- zcambio1b)+(ytmp- xcambio1b)*(ytmp- xcambio1b)<distmincambioi) renderer.root.cambio1b=!renderer.root.cambio1b;
                if ( (xtmp- zcambio2b)*(xtmp- zcambio2b)+(ytmp- xcambio2b)*(ytmp- xcambio2b)<distmincambioi) renderer.root.cambio2b=!renderer.root.cambio2b;
                if ( (xtmp- zcambio3)*(xtmp- zcambio3)+(ytmp- xcambio3)*(ytmp- xcambio3)<distmincambioi) renderer.root.cambio3=!renderer.root.cambio3;
                   
                if ( (xtmp- zcambio4b)*(xtmp- zcambio4b)+(ytmp- xcambio4b)*(ytmp- xcambio4b)<distmincambioi) renderer.root.cambio4b=!renderer.root.cambio4b;

                if ( (xtmp- zcambio7)*(xtmp- zcambio7)+(ytmp- xcambio7)*(ytmp- xcambio7)<distmincambioi) renderer.root.cambio7=!renderer.root.cambio7;
                if ( (xtmp- zcambio8)*(xtmp- zcambio8)+(ytmp- xcambio8)*(ytmp- xcambio8)<distmincambioi) renderer.root.cambio8=!renderer.root.cambio8;

                if ( (xtmp- zcambioesp)*(xtmp- zcambioesp)+(ytmp- xcambioesp)*(ytmp- xcambioesp)<distmincambioi) renderer.root.cambioesp=!renderer.root.cambioesp;
                break;
                    
            // Drags: ignored aboard; in the control view a vertical drag pans along x; in the free
            // view the zone where the drag segment started chooses height, tilt, or move and yaw.
            case MotionEvent.ACTION_MOVE:
                if (renderer.root.abordo) return true;
                float dx = _x - event.getX();
                float dy = _y - event.getY();
               if (renderer.root.mcontrol) {
                    // Trace: dragging up 100 pixels gives dy=100, mdeltay rises by 2, and vh=vx=-2
                    // set xpos to 2; only _y is updated, so dx is not used here.
                    mdeltay=mdeltay+dy/50f;
                    renderer.root.vh=-mdeltay;
                    renderer.root.vx=renderer.root.vh;
                    renderer.root.xpos=-renderer.root.vx;
                    _y=event.getY();
                    return true;
                }
                // Top twelfth: horizontal drag changes height by dx/10, never above -1.
                if (_y < ymax/12) {
                    renderer.root.ypos=renderer.root.ypos-dx/10; 
                    if (renderer.root.ypos>-1) renderer.root.ypos=-1;
                } else
                    if (_x <xmax/20) { 
                        // Left twentieth: vertical drag tilts xang by dy/10.
                        renderer.root.xang=renderer.root.xang+dy/10;
                    } else {
                        mdeltay=mdeltay+dy/50f;
                        renderer.root.vh=-mdeltay;
                        renderer.root.yang=renderer.root.yang-dx/20;
                        
                    }
                // Turns the new vh and yang into positions; _x and _y advance afterwards so the
                // next step measures from here.
                mcalcu();
                    _x = event.getX();
                    _y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (renderer.root.abordo) return true;
            	// Records the lift time for the 200 ms double-tap check on the next ACTION_DOWN.
            	initime=  c.getTimeInMillis();
            break;           
        }
        return true;
    }

    
    /**
     * Splits the travel vh along yaw yang (degrees) into vx and vz, e.g. yang 90 gives vx = vh and
     * vz ≈ 0; outside flight mode these become zpos and -xpos. Height is kept at -1 or below.
     */
    public void  mcalcu() {
        renderer.root.vx=renderer.root.vh*(float)Math.sin(renderer.root.yang*rad);
        renderer.root.vz=renderer.root.vh*(float)Math.cos(renderer.root.yang*rad);
        if (!renderer.root.modovuelo) {
                renderer.root.zpos=renderer.root.vz;
                renderer.root.xpos=-renderer.root.vx;
        }
        if (renderer.root.ypos>-1) renderer.root.ypos=-1;
	}

    
    // one line segment from (xa,ya,za) to (x,y,z) with width l
    public class mrender {
    	/**
    	 * Start point (xa,ya,za), end point (x,y,z) and width l; pone sets all seven values and
    	 * leaves eshoja as it was.
    	 */
    	float xa, ya, za, x, y, z, l;
    	boolean eshoja=false;
    	
    	public void pone(float xa,float ya,float za,float x, float y, float z, float l) {
    		
    		this.xa=xa;
    		this.ya=ya;
    		this.za=za;
    		this.x=x;
    		this.y=y;
    		this.z=z;
    		this.l=l;
    	}
    	
    }
    
 
   
    /**
     * Scratch list filled by lineas, lineas2 and lineas3, each passing it to a new mmultlinea and
     * then clearing it, so it is empty between builders.
     */
    ArrayList<mrender> mlistrender=new ArrayList<mrender>();

}
