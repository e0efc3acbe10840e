package com.ralrozo.wordsearch;

import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;

/**
 * A translucent highlight stroke from one point to another. Its alpha of 65 out of 255 lets the
 * letters show through.
 */
public final class HighlightLine{
	Paint strokePaint;
	int startX,startY,endX,endY;
	
	public HighlightLine(int startX,int startY,int endX,int endY,RgbColor rgb){		  	
		 this.startX=startX;
		 this.startY=startY;
		 this.endX=endX;
		 this.endY=endY;
	
		 strokePaint=new Paint();
		 strokePaint.setStrokeWidth(BitmapCache.toPixelX(20));
		 strokePaint.setColor(Color.rgb(rgb.red,rgb.green,rgb.blue));
	 	 strokePaint.setAlpha(65);
	}
	
}
