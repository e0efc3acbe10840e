package com.ralrozo.wordsearch;

import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;

/**
 * State for a timed outline effect. It has a 2000 ms default duration and an alpha of up to 100.
 */
public final class TimedPaintState
{
	Paint outlinePaint;
	Paint shadowPaint;
	float progress;
	int maxAlpha; 
	long durationMs;
	boolean animating;
	long startMs;
	int frame;
	boolean finished=false;
	int offsetY;
	int offsetX;
	int startX,endX;
	public TimedPaintState()    {
		outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(BitmapCache.toScreenX(2));
        durationMs = 2000;
        maxAlpha = 100;
        progress = 0;
     	// Black stroke of the same width as the outline, used as its shadow.
     	shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(BitmapCache.toScreenX(2));
        shadowPaint.setColor(Color.BLACK);
    }
}
