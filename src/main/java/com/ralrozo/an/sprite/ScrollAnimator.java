/*
 * Holds per-slide Scroller state that Sprite.draw fills in, plus static frame timing shared by all
 * sprites through getFrameTime.
 */
package com.ralrozo.an.sprite;

import android.content.Context;
import android.graphics.RectF;
import android.widget.Scroller;

public final class ScrollAnimator {
	RectF bounds;
	Scroller scroller;
	SlideDirection direction;
	float targetX;
	float targetY;
	float deltaX;
	float deltaY;
	private static int fps;
	private static long accumTime;
	private static long frameCount;
	private static long frameTime;	
		
	public ScrollAnimator(Context ctx ) {
		scroller = new Scroller(ctx);
		bounds = new RectF();
	}
	
	public final static long getFrameTime(){
		return frameTime;
	}
	
	public final static void recordFrame(long time ) {
		frameTime = time;
		accumTime+=frameTime;
		frameCount++;
		
		// fps is recomputed after more than 1.5 s of summed frame time; for example, 90 frames
		// over 1512 ms gives 90000/1512 = 59.
		if( accumTime > 1500 ) {
			fps = (int)((frameCount*1000)/accumTime);
			accumTime=0;
			frameCount=0;
		}
	
	}
}
