/*
 * Draws a compass face: a circle inscribed in the view and a border rectangle, then, once a
 * heading arrives, a needle, its numeric value, and a small marker circle on the rim labelled with
 * az_zn. updateDirection supplies the heading and schedules a redraw. az_zn has no setter here and
 * is read directly on every draw.
 */
package com.beltanix.installation.parabol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.View;

public class MyCompassView extends View{

	private float direction = 0;
	double az_zn;
    float dirio;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * True until the first updateDirection, which keeps the needle and marker hidden rather than
	 * showing a heading of 0.
	 */
	private boolean firstDraw;
    private SoundPool sounds;
    private int sExplosion;
	public MyCompassView(Context context) {
		super(context);
		init();
	}


	public MyCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyCompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	
	private void init(){
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		firstDraw = true;
		
	}
	@Override
	protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// Takes whatever size the parent offers, whatever the mode, so the view fills its slot.
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h= MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
	}
	@Override
	protected void onDraw(Canvas canvas){
		int cxCompass = getMeasuredWidth()/2;
		int cyCompass = getMeasuredHeight()/2;
		float radiusCompass;
		float radiusCompass_az;
		// The radius comes from the shorter half-side: a 1080x1920 view gives cx 540, cy 960,
		// radius 486 and marker radius 27.
		if(cxCompass>cyCompass)
		{
			radiusCompass =(float) (cyCompass*0.9); 
			radiusCompass_az =(float) (cyCompass*0.05);
		}
		else
		{
			radiusCompass = (float) (cxCompass*0.9);
			radiusCompass_az = (float) (cxCompass*0.05);
		}
		canvas.drawCircle(cxCompass, cyCompass, radiusCompass, paint);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
		if(!firstDraw){
			// The angle is negated, so a heading of 90 gives sin of about -1 and puts the needle
			// tip at the left rim.
			canvas.drawLine(cxCompass, cyCompass, (float)(cxCompass+radiusCompass*Math.sin(-direction*3.14/180)),(float)(cyCompass-radiusCompass*Math.cos(-direction*3.14/180)), paint);
			// Rounds to two decimals: 123.456 becomes 12345.6, then 12346, then 123.46.
			canvas.drawText(String.valueOf(Math.round(direction*100)/100.0), cxCompass, cyCompass, paint);
			canvas.drawCircle((float)(cxCompass+radiusCompass*Math.sin(-az_zn*3.14/180)),(float)(cyCompass-radiusCompass*Math.cos(-az_zn*3.14/180)), radiusCompass_az, paint);
			// The label sits below the marker by a fifth of the half-height.
			canvas.drawText(az_zn + "º", (float)(cxCompass+radiusCompass*Math.sin(-az_zn*3.14/180)),(float)(cyCompass-radiusCompass*Math.cos(-az_zn*3.14/180)+cyCompass*0.2), paint);
		
			
		}
	}
	
	public void updateDirection(float dir)
	{
		firstDraw = false;
		direction = dir;
		// invalidate only schedules onDraw, so the fields set here are what the next draw sees.
		invalidate();
		dirio=direction;
	}
}
