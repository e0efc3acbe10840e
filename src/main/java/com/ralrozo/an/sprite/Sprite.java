/*
 * A touchable image drawn through BitmapCache. setBounds places and sizes it, handleTouch turns
 * actions 6 and 5 into press and release, and draw renders it each frame. The press state decides
 * draw's branch: held sprites use the shared saturated filterPaint, enabled sprites may pulse, and
 * disabled ones use the paint faded by setEnabled. startScroll arms a slide or zoom that draw
 * advances through a ScrollAnimator. The slide moves drawRect and baseX/baseY, which handleTouch
 * also uses for hit testing.
 */
package com.ralrozo.an.sprite;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;

import java.util.Random;

public final class Sprite
{
	/**
	 * Shared by all sprites and built by the first constructor; a saturation of 3 strengthens
	 * colors for the held-down look.
	 */
	static Paint filterPaint;
	/**
	 * Set by an action 6 inside the area. A release counts only when this and enabled are both
	 * true.
	 */
	public boolean pressed;
	/**
	 * Selects draw's held-down branch; an action 6 inside the area sets it and any action 5 clears
	 * it.
	 */
	private boolean touchedDown;
	private boolean toggled;
	private int touchAction;
	private int imageId;
	/**
	 * Top-left corner used to build touchArea; setPosition, setBounds and the zoom slide all move
	 * it.
	 */
	private float baseX;
	private float baseY; 
	public Context context;
	/**
	 * Modes 0 and 2 call clickListener on release, and mode 1 flips toggled.
	 */
	int mode;
	BitmapFactory.Options decodeOptions;
	Paint paint;
	private boolean enabled;
	RectF touchArea;
	RectF drawRect;
	RectF sourceRect;
	boolean scrolling;
	public ScrollAnimator scroller;
	Rect bounds;
	/**
	 * Set only by setBounds, so setPosition and hit testing use the last size given there.
	 */
	private float width;
	private float height;
	/**
	 * After setImage, a recycled image is reloaded through loadSized with sourceRect instead of
	 * load.
	 */
	boolean sourceRectSet;
	ColorMatrix colorMatrix;
	Paint pulsePaint;
	float pulseRange;
	/**
	 * Moves between 0 and pulseRange at pulseRange per second of frame time; pulseUp gives the
	 * direction.
	 */
	float pulseLevel;
	boolean pulsing;
	boolean pulseUp;
	boolean zoomEnabled;
	/**
	 * Percentages of width and height added to the touch area when zoomEnabled is true.
	 */
	float scaleX;
	float scaleY;
	public static int clickSoundId;
	/**
	 * A number the owner may attach to the sprite; PackSelectView.reset reads the back button's.
	 */
	public int tag;
	/**
	 * Time of the previous draw. A gap over 1 s restarts a slide and a gap over 3 s reseeds the
	 * pulse.
	 */
	long lastTime;
	protected ClickListener clickListener;
	protected ScrollHost scrollTarget;
	
	
	/**
	 * A new sprite starts disabled, unzoomed, in mode 0, with the (0,0,1,1) source region and no
	 * size until setBounds.
	 */
	public Sprite( Context ctx, int id)
	{
		if( filterPaint == null ) {
			filterPaint = new Paint();
			ColorMatrix colorMatrix = new ColorMatrix();
			colorMatrix.setSaturation(3);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
			filterPaint.setColorFilter(filter);
			filterPaint.setFilterBitmap(true);
		}
    	context = ctx;
		imageId = id;	
		paint = new Paint();
		touchArea = new RectF();
		drawRect = new RectF();
		sourceRect = new RectF();
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPurgeable = true;
		decodeOptions.inSampleSize = 1;
		decodeOptions.inScaled = false;
		decodeOptions.inDensity = 0;
		
		touchedDown = false;
		enabled = false;
		toggled = false;
		mode = 0;
		
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		
		sourceRect = new RectF( 0, 0, 1f, 1f);
		
		zoomEnabled=false;
		scaleX=0f;
		scaleY=0f;
		
	}
	
	/**
	 * Grows the hit area by half its size, centered on the sprite; for example, a 100x40 sprite at
	 * (10,10) accepts touches from (-15,0) to (135,60).
	 */
	public final void enableZoom(){
		zoomEnabled=true;
		scaleX=50f;
		scaleY=50f;
		
	}
	
	/**
	 * Marks sourceRectSet, so later reloads in draw use loadSized with the size from setBounds.
	 */
	final public void setImage( int id )
	{
		imageId = id;
		sourceRectSet=true;
		sourceRect = new RectF( 0, 0, 1f, 1f);
	}
	
	
	/**
	 * drawRect keeps the last width and height; touchArea follows on the next handleTouch, which
	 * rebuilds it from baseX and baseY.
	 */
	final public void setPosition( int x, int y ) {
		baseX = x;
		baseY = y;
		drawRect.left=x;
		drawRect.right=x + width;
		drawRect.top=y;
		drawRect.bottom=y+height;
	}
		
	final public void handleTouch(int x, int y, int action) {
		// Coordinates are converted with BitmapCache.scaleX and scaleY, then rounded, before the
		// hit test.
		x = Math.round(BitmapCache.scaleX(x));
		y = Math.round(BitmapCache.scaleY(y));
		touchAction = action;
        // The touch area is rebuilt on every call, so moves made by setPosition or a slide are
        // taken into account.
        if( zoomEnabled ) {
			float addX = scaleX * width / 100f;
			float addY = scaleY * height / 100f;
			touchArea.left=baseX - addX/2f;
			touchArea.top=baseY - addY/2f;
			touchArea.right=touchArea.left + width + addX;
			touchArea.bottom=touchArea.top + height + addY;
		}
		else {
			touchArea.left=baseX;
			touchArea.top=baseY;
			touchArea.right=touchArea.left + width;
			touchArea.bottom=touchArea.top+height;
		}
		
		// action 5 releases the sprite, action 6 presses it
		if( touchAction == 5 ) {
			touchedDown = false;
			
			// Clicks only when this sprite took the press, is enabled, and the finger is still
			// inside; a release outside does nothing.
			if( touchArea.contains(x, y) && enabled && pressed) {
				// modes 0 and 2 fire a click, mode 1 toggles
				if( mode == 0 || mode == 2 ) {
					if( clickListener != null ) {
						// Cleared before the sound and the callback, so a listener that reads
						// pressed sees false.
						pressed=false;
						
						SoundPlayer.play(clickSoundId, 2);
						clickListener.onClick(this);
					}
				}
				else if( mode == 1 ) {
					if( toggled ) {
						toggled = false;
					}
					else {
						toggled = true;
					}
					if( scrollTarget != null ) {
					}
				}
			}
		
		}
		else if( touchAction == 6 ) {
			// A press outside, or while the sprite is disabled, clears pressed, so the later
			// release cannot click.
			if( touchArea.contains(x, y ) && enabled ) {
				touchedDown = true;
				pressed=true;
			}
			else {
				pressed=false;
			}
		}
		
	}
	/**
	 * bounds sits BitmapCache.toPixelY(1) lower than drawRect, while drawRect and the hit area
	 * start at y.
	 */
	public final void setBounds( int x, int y, int width, int height ) {
		baseX = x;
		baseY = y;
		this.width = width;
		this.height = height;
		drawRect.left=x;
		drawRect.right=x+width;
		drawRect.top=y;
		drawRect.bottom=y+height;
		bounds = new Rect();
		bounds.left=x;
		bounds.right=x+width;
		bounds.top=y+BitmapCache.toPixelY((float)1);
		bounds.bottom=bounds.top+height;
	}
	
	public final void draw( Canvas canvas )
	{
		
		// A recycled image is reloaded at the current width and height, which load receives
		// truncated to int.
		if( BitmapCache.isRecycled(imageId)) {
            BitmapCache.recycle(imageId);
			if( !sourceRectSet ) {
				BitmapCache.load(imageId, (int)width, (int)height,false );
			}
			else {
				BitmapCache.loadSized(imageId, width, height, sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom); 
			}
		}
		
	    if( scrolling ) {
	    	// A gap of more than 1 s since the previous draw, as after startScroll sets lastTime
	    	// to 0, restarts the slide from its start.
	    	long delay = System.currentTimeMillis() - lastTime;
	    	if( delay > 1000 ) {
	    		// restart the slide from the side the sprite comes in
	    		switch( scroller.direction ) {
	    		case LEFT_IN:
	    			// For example, bounds 20..120 give a start of -100 and a delta of 120, ending
	    			// at the saved left edge.
	    			scroller.targetX = 0-(scroller.bounds.right-scroller.bounds.left);
	    			scroller.targetY = scroller.bounds.top;
	    			scroller.deltaX = scroller.bounds.left-scroller.targetX;
	    			scroller.deltaY = 0;
	    			break;
	    		case RIGHT_IN:
	    			// Starts at x = 320 whatever the canvas size; for example, bounds.left 40
	    			// gives a delta of -280.
	    			scroller.targetX = 320;
	    			scroller.targetY = scroller.bounds.top;
	    			scroller.deltaX = scroller.bounds.left-scroller.targetX;
	    			scroller.deltaY = 0;
	    			break;
	    		case TOP_IN:
	    			scroller.targetX = scroller.bounds.left;
	    			scroller.targetY = 0-(scroller.bounds.bottom-scroller.bounds.top);
	    			scroller.deltaX = 0;
	    			scroller.deltaY = scroller.bounds.top-scroller.targetY;
	    			break;
	    		case BOTTOM_IN:
	    			scroller.targetX = scroller.bounds.left;
	    			scroller.targetY = 480;
	    			scroller.deltaX = 0;
	    			scroller.deltaY = scroller.bounds.top-scroller.targetY;
	    			break;
	    		case ZOOM_IN:
	    			// For a zoom, the Scroller's x and y carry width and height, growing from 0 to
	    			// the saved size.
	    			scroller.targetX = 0;
	    			scroller.targetY = 0;
	    			scroller.deltaX = scroller.bounds.right-scroller.bounds.left;
	    			scroller.deltaY = scroller.bounds.bottom-scroller.bounds.top;
	    			break;
	    		default:
	    			break;
	    		}
	    		// Every slide takes 800 ms, with the float targets truncated to int.
	    		scroller.scroller.startScroll((int)scroller.targetX, 
	    				(int)scroller.targetY, (int)scroller.deltaX, (int)scroller.deltaY, 800);
	    	}
	    	// Returns false once the Scroller finishes, so the sprite stays where the slide ended
	    	// while scrolling stays true.
	    	if( scroller.scroller.computeScrollOffset() ) {
	    		if( scroller.direction != SlideDirection.ZOOM_IN ) {
	    			setPosition(scroller.scroller.getCurrX(), scroller.scroller.getCurrY());
	    		}
	    		else {
	    			
	    			float w = scroller.scroller.getCurrX();
	    			float h = scroller.scroller.getCurrY();
	    			// The center comes from the saved left and top plus half the width and height;
	    			// for example, bounds 100..200 with w = 50 give left 125 and right 175.
	    			float cx = scroller.bounds.left+width/2;
	    			float cy = scroller.bounds.top+height/2;
	    			baseX = cx - w/2;
	    			baseY = cy - h/2;
	    			drawRect.left=baseX;
	    			drawRect.right=baseX + w;
	    			drawRect.top=baseY;
	    	    	drawRect.bottom=baseY+h;
	    	    	
	    		}
	    	}
	    }
	    
	    if( touchedDown ) {
	    	// While held, modes 2 and 1 only set the paint's alpha to 0 or 255 and draw nothing
	    	// this frame; other modes draw with filterPaint.
	    	if( mode == 2 ) {
	    		
	    		paint.setAlpha(0);
	    	}
	    	else if( mode == 1 ) {
	    		paint.setAlpha(255);
	    	}
	    	else if( pulsing ) {
				// At the peak, the height shrinks by 40% of pulseRange while the width grows by
				// pulseRange.
				float paddingY = 40f * pulseRange/100f;
				
				if( pulseUp ) {
					// For example, a range of 10 and a 16 ms frame step by 0.16, bouncing at 0 and
					// at pulseRange.
					pulseLevel += pulseRange*ScrollAnimator.getFrameTime()/1000f;
					if( pulseLevel >= pulseRange ) {
						pulseUp=false;
						pulseLevel=pulseRange;
					}
				}
				else {
					pulseLevel -= pulseRange*ScrollAnimator.getFrameTime()/1000f;
					if( pulseLevel <= 0 ) {
						pulseUp = true;
						pulseLevel=0f;
					}
				}
				float offsetY = paddingY*pulseLevel/pulseRange;
				// right and bottom here are a width and a height, not edges; the grown rectangle
				// stays centered on drawRect.
				float left =  drawRect.left-pulseLevel/2f;
				float top = drawRect.top+offsetY/2f;
				float right = drawRect.right-drawRect.left+pulseLevel;
				float bottom =  drawRect.bottom-drawRect.top-offsetY;
				
				// The held image is drawn 1.5 units lower than the normal one.
				BitmapCache.drawRegionWithPaint(canvas, imageId, left, top+1.5f,
						right, bottom, sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom, filterPaint);
	    	}
	    	else {
	    		BitmapCache.drawRegionWithPaint(canvas, imageId, drawRect.left, drawRect.top+1.5f,
						drawRect.right-drawRect.left , drawRect.bottom-drawRect.top , sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom, filterPaint);
	    	}
	    	
	    	
	    
	    }
	    else if( enabled  ) {
	    	if( pulsing )
	    	{
	    		
	    		// Also true on the first draw, since lastTime starts at 0: the pulse restarts at a
	    		// random level and direction.
	    		if( System.currentTimeMillis()-lastTime>3000 ) {
	    			Random r = new Random();
	    			pulseLevel=r.nextFloat()*pulseRange;
	    			pulseUp=r.nextBoolean();
	    		}
	    
				float paddingY = 40f * pulseRange/100f;
				
				if( pulseUp ) {
					pulseLevel += pulseRange*ScrollAnimator.getFrameTime()/1000f;
					if( pulseLevel >= pulseRange ) {
						pulseUp=false;
						pulseLevel=pulseRange;
					}
				}
				else {
					pulseLevel -= pulseRange*ScrollAnimator.getFrameTime()/1000f;
					if( pulseLevel <= 0 ) {
						pulseUp = true;
						pulseLevel=0f;
					}
				}
				float offsetY = paddingY*pulseLevel/pulseRange;
				float left =  drawRect.left-pulseLevel/2f;
				float top = drawRect.top+offsetY/2f;
				float right = drawRect.right-drawRect.left+pulseLevel;
				float bottom =  drawRect.bottom-drawRect.top-offsetY;
				
				// Saturation runs from 1 to 2 with the pulse; for example, level 5 of 10 gives
				// 1.5.
				float mult =1f;
				mult*=pulseLevel;
				mult/=pulseRange;
				mult +=1f;
				colorMatrix.setSaturation(mult);
				
				pulsePaint.setColorFilter( new ColorMatrixColorFilter(colorMatrix) );
		    	
				BitmapCache.drawRegionWithPaint(canvas, imageId, left, top,
						right, bottom, sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom, pulsePaint);
		    }
		    else {
		    	
		    	// Enabled sprites that are not pulsing use paint at the alpha 255 set by
		    	// setEnabled(true).
		    	BitmapCache.drawRegionWithPaint(canvas, imageId, drawRect.left, drawRect.top ,
						drawRect.right-drawRect.left , drawRect.bottom-drawRect.top , sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom, paint  );
		    }
	   
	    	
	    }
	    else
	    {
	         // A new sprite keeps full alpha here until setEnabled(false) fades paint to 100.
	         BitmapCache.drawRegionWithPaint(canvas, imageId, drawRect.left,
	                  drawRect.top , drawRect.right-drawRect.left ,
	                  drawRect.bottom-drawRect.top ,  sourceRect.left,sourceRect.top,sourceRect.right,sourceRect.bottom, paint  );
	   }
	    
	    
	    
	    // Recorded after every draw, so the 1 s and 3 s checks measure gaps between frames.
	    lastTime = System.currentTimeMillis();
	 }
	
	public final void setClickListener( ClickListener listener ) {
		clickListener=listener;
	}
	
	/**
	 * Saves the current drawRect as the slide's destination, so call it after the sprite is
	 * placed.
	 */
	public final void startScroll( SlideDirection direction )
	{
		scrolling=true;
		lastTime = 0; // so the next draw starts the slide
		// A new ScrollAnimator each time, so a slide in progress is replaced.
		scroller = new ScrollAnimator(context);
		scroller.direction = direction;
		scroller.bounds.left = drawRect.left;
		scroller.bounds.top = drawRect.top;
		scroller.bounds.right = drawRect.right;
		scroller.bounds.bottom = drawRect.bottom;
	}
	
	/**
	 * Disabled sprites draw at alpha 100 out of 255, enabled ones at full alpha.
	 */
	public final void setEnabled( boolean doSet )
	{
		enabled = doSet;
		if( doSet )
			paint.setAlpha(255);
		else
			paint.setAlpha(100);
	}
}
