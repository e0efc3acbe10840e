package com.ralrozo.wordsearch;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.game.ScreenBase;

/**
 * Draws the start-up splash each frame: a logo, a bouncing dot, a tagline, and LOADING... text
 * that fills up. The constructor counts launches in SharedPreferences, chooses between the
 * sprite-sheet logo and the still logo, and sizes everything from a 320 by 480 layout. draw
 * renders the logo and then runs the current phase. Phase 0 steps introProgress through sixteen
 * frames. Phase 1 reveals the tagline, then waits 2 s, or 10 s while sAdPending is set, before it
 * sets loadDone and updates ScreenBase.overlayHelper.
 */
public final class SplashView
{
	Context context;
	Paint fillPaint;
	Paint strokePaint;
	float spare;
	long startTime;
	float loadProgress;
	Bitmap taglineBitmap;
	float waveOffset;
	Path wavePath;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor ;
	float dotBounce;
	BitmapFactory.Options decodeOptions;
	float introProgress;
	long firstFrameTime;
	boolean showIntro;
	static boolean sAdPending;
	short phase;
	boolean loadDone;
	Bitmap logoBitmap;
	Bitmap dotBitmap;
	Paint bitmapPaint;
	float logoReveal;
	Path clipPath;
	Rect logoRect;
	float dotX;
	float dotBaseY;
	float dotSize;
	float logoSize;
	float logoHalf;
	Rect textBounds;
	
	public SplashView(Context context)
	{
		this.startTime = 0l;
		this.context=context;
		// Sizes are in 320 by 480 layout units scaled to the screen; dotX and dotBaseY put the dot
		// 3 and 14 units in from the logo's top-left corner.
		this.logoSize=scaleWidth(160);
		this.logoHalf=logoSize/2;
		this.dotSize=scaleWidth(16);
		this.dotX=(WordSearchActivity.screenWidth/2.0f)-logoSize/2+scaleWidth(3);
		this.dotBaseY=(WordSearchActivity.screenHeight/2.0f)-logoHalf+scaleHeight(14);
			
		prefs = context.getSharedPreferences("LOADING_LAUNCH_COUNT", 0);
		prefsEditor = prefs.edit();
		// Incremented and committed on each construction; a missing key reads as 0, so the first
		// launch counts as 1.
		int launches = prefs.getInt("key_loading_launches_count", 0);
		launches++;
		prefsEditor.putInt("key_loading_launches_count", launches);
		prefsEditor.commit();
		
		// With inScaled off, bitmaps keep their stored pixel size; RGB_565 has no alpha channel.
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inScaled = false;
		decodeOptions.inDensity = 0;
		decodeOptions.inDither = false;
		decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		
		// the animated sprite logo is only shown on the first three launches
		showIntro=(launches<=3);
		if(showIntro){
			logoBitmap =BitmapFactory.decodeResource(context.getResources(),R.drawable.logosprite,decodeOptions);
		}else{
			logoBitmap =BitmapFactory.decodeResource(context.getResources(),R.drawable.logofinal,decodeOptions);
		}
		
		this.dotBitmap =BitmapFactory.decodeResource(context.getResources(),R.drawable.dot,decodeOptions);
		bitmapPaint=new Paint();
		bitmapPaint.setFilterBitmap(true);
		firstFrameTime=0;
		startTime=0L;
		introProgress=0;
		phase=0;
		loadProgress=0f;
		dotBounce=0f;
		loadDone=false;
		
		logoReveal=0;
		clipPath=new Path();
		wavePath=new Path();
		spare=0f;
		
		textBounds=new Rect();
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.rgb(153, 104, 13));
		strokePaint.setTextSize(scaleWidth(20));
		strokePaint.setTextAlign(Paint.Align.CENTER);
		strokePaint.setFilterBitmap(true);
		
		Typeface tf = Typeface.createFromAsset(context.getAssets(),"Aclonica.ttf");
		strokePaint.setTypeface(tf);		
		strokePaint.setStrokeWidth(scaleWidth(0.6f));
		strokePaint.setAntiAlias(true);

		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.rgb(238, 173, 55));
		fillPaint.setTextSize(scaleWidth(20));
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setAntiAlias(true);
		fillPaint.setFilterBitmap(true);
		
		tf = Typeface.createFromAsset(context.getAssets(),"Aclonica.ttf");
		fillPaint.setTypeface(tf);
		// The loading text is measured once here so that drawLoadingWave can place and size the
		// wave box around it.
		fillPaint.getTextBounds("LOADING...", 0, "LOADING...".length(), textBounds);
		
		// logoRect is logoSize wide and logoHalf tall, centered horizontally, with its bottom on
		// the screen's vertical center.
		logoRect=new Rect();
		logoRect.left = (int)(WordSearchActivity.screenWidth/2.0f-logoSize/2);
		logoRect.top =(int)(WordSearchActivity.screenHeight/2.0f-logoHalf);
		logoRect.right =(int) (logoRect.left+logoSize);
		logoRect.bottom =(int) (logoRect.top+logoHalf);
		
		// While this is true in phase 1, the loading wait runs 10 s instead of 2 s.
		sAdPending = false;
	}
	
	/**
	 * Maps a layout x to screen pixels; e.g. on a 720-pixel-wide screen scaleWidth(160) is 360,
	 * the center.
	 */
	private static float scaleWidth(float value){
		return (value*(float)WordSearchActivity.screenWidth)/(float)320;
	}
	
	private static float scaleHeight(float value){
		return (value*(float)WordSearchActivity.screenHeight)/(float)480;
	}
	
	// draws the "LOADING..." text filled up to the given percentage with a wavy edge
	private void drawLoadingWave(Canvas c, float percent)
	{
		if (percent > 98) {
			percent = 98;
		}
		float rectX = scaleWidth(160) - textBounds.width()/(float) 1.8f;
		float rectY = scaleHeight(420) - textBounds.height();
		final float waveWidth = textBounds.width();
		float waveHeight = textBounds.height()
				+ com.ralrozo.an.commonlibrary.BitmapCache.toPixelY(5);
		wavePath.reset();
		float amplitude = scaleHeight(1.8f);
		float factor = scaleWidth(1.2f);
		waveOffset = waveOffset % 360;
		// Percent 0 puts the fill line at rectY + waveHeight, the box bottom, and 50 puts it
		// halfway up.
		float baseY = rectY + (100.00f - percent) * waveHeight / (float) 100;
		int iter=0;
		float pathX = rectX, pathY = baseY;
		iter=(int)waveOffset;
		// iter starts at waveOffset and steps 30 degrees, and each step moves x by twice factor;
		// the loop stops only once iter reaches 3440 and x has also passed the text width.
		while (iter < 3440 || pathX <= rectX + waveWidth) {
			if (iter == (int) waveOffset) {
				wavePath.moveTo(pathX, pathY);
			}else{
		
			pathY = (float) Math.sin(Math.toRadians(iter)) * amplitude
					+ baseY;
			final float midX = pathX + factor;
			
			final float endY = baseY
					+ (float) Math.sin(Math.toRadians(iter + 15)) * amplitude;
			pathX = midX + factor;
			wavePath.quadTo(midX, pathY, pathX, endY);
			}
			iter+=30;
		}
		// Closing the path down to the box bottom makes it the region under the wave, which
		// becomes the clip.
		wavePath.lineTo(pathX, rectY + waveHeight);
		wavePath.lineTo(rectX, rectY + waveHeight);
		wavePath.close();
		// Shifts the wave by frameTime*3/25 degrees, e.g. 3 degrees for a 25 ms frame; the modulo
		// above keeps the offset under 360.
		waveOffset = waveOffset
				+ (com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() * 3 / (float) 25f);
		c.save();
		
		c.clipPath(wavePath);
		c.drawText("LOADING...", scaleWidth(160), scaleHeight(420), fillPaint);
		
		c.restore();
		// The outline is drawn after restore, unclipped, so the whole word stays visible while
		// only its lower part is filled.
		c.drawText("LOADING...", scaleWidth(160), scaleHeight(420), strokePaint);
	}

	public final void draw(Canvas c)
	{
		c.drawColor(Color.rgb(0, 0, 0));
		
		if(showIntro){
			// E.g. introProgress 10.4 gives frame 10, which is column 2 of row 1: the source rect
			// runs from 25% to 37.5% of the width, in the lower half.
			int uFrame = (int)introProgress, row = 0;;
			float u = 0,v=0,ue=0,ve=0;
			
			// the sprite sheet holds two rows of eight frames
			if (uFrame >= 8) {
				uFrame = uFrame - 8;
				row = 1;
			}
			
			u = (float) uFrame / (float) 8;
			v = (float) row * (float) 0.5;
			ue = u + (float) 0.125;
			ve = v + (float) 0.5;
		
			c.drawBitmap(logoBitmap,
				new Rect((int)(logoBitmap.getWidth()*u),(int) (logoBitmap.getHeight()*v), (int)(logoBitmap.getWidth()*ue),(int)( logoBitmap.getHeight()*ve)), logoRect,bitmapPaint);		
		}else{
			long tms=com.ralrozo.an.sprite.ScrollAnimator.getFrameTime();
			// Capping frame time at 50 ms stops one slow frame from jumping the reveal; the full
			// 90 degrees accrue over 2000 ms of capped time.
			if(tms>50) tms=50;
			logoReveal+=90.0f*tms/2000;
			if(logoReveal>90.0f){
				logoReveal=90.0f;			
			}
			float minwidth = scaleWidth(5);
			float mintop= logoRect.top-0.12f*logoHalf;
			// The clip width follows the sine of the reveal angle, from 5 units at 0 degrees to
			// 325 at 90; the rounded box extends 12% of logoHalf above and below the logo.
			float maxwidth = minwidth + scaleWidth(320)*(float)Math.sin(Math.toRadians(logoReveal));
			float maxheight = logoRect.bottom+0.12f*logoHalf;
			RectF rect = new RectF(minwidth,mintop,maxwidth, maxheight);			
			clipPath.reset();
			clipPath.addRoundRect(rect, scaleWidth(35), scaleHeight(35),Path.Direction.CW);
			c.save();
			c.clipPath(clipPath);
			c.drawBitmap(logoBitmap,
				new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight()), logoRect,bitmapPaint);
			c.restore();
		}
		
		switch(phase){
			case 0:
				// introProgress advances only after 700 ms from the first frame, gaining one frame
				// per 60 units of frame time.
				float delta = com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / 60f;
				if(firstFrameTime==0){
					firstFrameTime=System.currentTimeMillis();					
				}
				if ((System.currentTimeMillis() - firstFrameTime) > 700){
					introProgress += delta;
				}
				
				// Reaching 16 clamps it to 15, the last frame, and decodes the tagline that phase
				// 1 draws.
				if (introProgress >= 16)  {
					introProgress=15;
					taglineBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.tagline,decodeOptions);
					phase=1;
				}
	
				break;
			case 1:
				// Once loadProgress passes 96 the tagline is fully shown; only then does the
				// loading timer start, once, from that frame.
				if (loadProgress > 96) {
					loadProgress = 96;
			
					if (startTime == 0) {
						startTime = System.currentTimeMillis();
					}
					if (sAdPending) {
					
						long currentTime = System.currentTimeMillis();
						// Percent is elapsed time over 10 s, so 5 s gives 50; after 10 s loading
						// finishes and Ad_Handler.ad_ints_skip_butClicked(true) is called.
						float percent = (currentTime - startTime) * 100.0f / 10000.0f;
						if (currentTime - startTime > 10000) {
							percent = 100;
							sAdPending = false;
							loadDone = true;
		
							Ad_Handler.ad_ints_skip_butClicked(true);
	
							if (ScreenBase.overlayHelper != null) {
								ScreenBase.overlayHelper.update();
							}
						}
						
						drawLoadingWave(c, percent);
					} else {
						
						long currentTime = System.currentTimeMillis();
						// The same finish over 2 s and without the ad call: 1 s elapsed gives 50
						// percent.
						float percent = (currentTime - startTime) * 100.0f / 2000.0f;
						if (currentTime - startTime > 2000) {
							percent = 100;
							sAdPending = false;
							loadDone = true;
					
							if (ScreenBase.overlayHelper != null) {	
								ScreenBase.overlayHelper.update();
							}
						}
						
						drawLoadingWave(c, percent);
					}
				}
				
				// damped bounce of the dot above the logo
				float u=dotBounce;
				// Height is 50|sin(4πu)|/e^(2u) layout units; at u 0.125 this is about 39, and
				// near the cap of 10 it is almost zero.
				float dotBounceY=scaleHeight((float) Math.abs(50 * Math.sin(2 * u * Math.PI * 2) / Math.exp(u * 2)));
				dotBounce += com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / (float) 900f;
				
				if (dotBounce > 10) {
					dotBounce = 10;
				
				}
				
				c.drawBitmap(
						dotBitmap,
						new Rect(0, 0, dotBitmap.getWidth(), dotBitmap.getHeight()),
					  
						new Rect(
								(int) (dotX), 
								(int) (dotBaseY-dotBounceY),
								(int) (dotX + dotSize ),
								(int) (dotBaseY + dotSize-dotBounceY)),
								bitmapPaint);
		
				// The source width grows with loadProgress/96, so the tagline is uncovered left to
				// right inside a fixed 160 by 16 unit box under the logo.
				c.drawBitmap(taglineBitmap,
						new Rect(0,0,(int)(taglineBitmap.getWidth()*(float)(loadProgress/96.00f)),taglineBitmap.getHeight()),
						new RectF(scaleWidth(80),logoRect.bottom,scaleWidth(240),logoRect.bottom+scaleHeight(16)),bitmapPaint);
		
				// Gains one unit per 12 of frame time, so 96 is reached after 1152 units.
				loadProgress += com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / (float)12f;
				break;
		}
		
	}
	
	
}
