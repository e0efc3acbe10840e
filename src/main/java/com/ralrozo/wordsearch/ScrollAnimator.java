package com.ralrozo.wordsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.Scroller;

/**
 * Animates a panel toward the insets passed to start. Each drawPanel call draws the panel through
 * BitmapCache.drawImageFlag and then advances one of three stages. overshootX and overshootY
 * shrink from three times target.bottom and target.radius down to those values, grow 10% past
 * them, then shrink back, setting entering, scrolled and finished in turn. start must run before
 * drawPanel, because every draw reads target.
 */
public final class ScrollAnimator
{
	private float overshootX;
	private com.ralrozo.an.sprite.Insets target;
	private float overshootY;
	public boolean entering;
	public boolean scrolled;
	public boolean finished;
	Scroller scroller;
	
	

	public ScrollAnimator(Context context)
	{
		scroller=new Scroller(context);
	}

	public final void drawPanel(Canvas c)
	{			
	 	com.ralrozo.an.commonlibrary.BitmapCache.drawImageFlag(c,this.target.left,
	                                                   this.target.top - this.overshootX / 2.0f,
	                                                   this.target.right - this.overshootY / 2.0f,
	                                                   this.overshootX, overshootY, true);
		
		// Only overshootX sets the speed: 350 at three times target.bottom, falling to 50 at the
		// target, so steps grow near the end; with bottom 100 and a 16 ms frame they go from about
		// 4.6 to 32.
		float speed = 50.0f + Math.abs(300.0f * (this.overshootX - this.target.bottom) / (this.target.bottom * 2));		
	
		if (!this.entering && !this.scrolled && !this.finished)
		{
			// getFrameTime comes from the sprite package's ScrollAnimator, not from this class.
			this.overshootX -= this.target.bottom * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / speed;
    		this.overshootY -= this.target.radius * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / speed;
   
		    if (this.overshootX < this.target.bottom || this.overshootY < this.target.radius)
		    {
		    	
		        this.overshootX = this.target.bottom;
		        this.overshootY = this.target.radius;
		        this.entering = true;		
		    }
		}
		else if(this.entering && !this.scrolled) 
		{
			float sdx = this.target.bottom * 0.1f;
			float sdy = this.target.radius * 0.1f;
		
			this.overshootX += sdx * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / 150f;
			this.overshootY += sdy * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / 150f;
	
			// The 10% growth takes about 150 units of frame time in total, because each frame adds
			// sdx times frameTime/150.
			if (this.overshootX > this.target.bottom + sdx || this.overshootY > sdy + this.target.radius)
			{
			
				this.overshootX = this.target.bottom + sdx;
				this.overshootY = sdy + this.target.radius;
				this.scrolled=true;
				// The Scroller slides from x 320 to 160 over 500 ms, starting at the overshoot
				// peak.
				this.scroller.startScroll(320, 0, -160, 0, 500);
			}
		}
		else if (this.entering && this.scrolled && !this.finished)
		{		
			float sdx = this.target.bottom * 0.1f;
			float sdy = this.target.radius * 0.1f;
		
			this.overshootX -= sdx * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / 150f;
			this.overshootY -= sdy * com.ralrozo.an.sprite.ScrollAnimator.getFrameTime() / 150f;
	
			if (this.overshootX < this.target.bottom || this.overshootY < this.target.radius)
			{
				this.overshootX = this.target.bottom;
				this.overshootY = this.target.radius;
				this.finished=true;			
				// When the last stage ends, WordListRenderer.completed is cleared. After that no
				// branch runs, and the panel stays at target size.
				WordListRenderer.completed=false;
			}
		}
	
	
	}

	public final void start(com.ralrozo.an.sprite.Insets insets)
	{		
		this.target = insets;
		this.overshootX = insets.bottom * 3;
    	this.overshootY = insets.radius*3;	    
   		this.finished=false;		
		this.scrolled=false;
		this.entering = false;
	}
}
