package com.ralrozo.wordsearch;

import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;

/**
 * State of the outline flash over a found word: its cells, green level and fade. durationMs (2000)
 * is set but not read.
 */
public final class TimedPaintState
{
	Paint outlinePaint;
	Paint shadowPaint;
	float progress;
	int green; 
	long durationMs;
	boolean animating;
	long startMs;
	int alpha;
	boolean active=false;
	int endCol;
	int endRow;
	int startRow,startCol;
	public TimedPaintState()    {
		outlinePaint = new Paint();
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStrokeWidth(BitmapCache.toScreenX(2));
        durationMs = 2000;
        green = 100;
        progress = 0;
     	// Black stroke of the same width as the outline, used as its shadow.
     	shadowPaint = new Paint();
        shadowPaint.setStyle(Paint.Style.STROKE);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStrokeWidth(BitmapCache.toScreenX(2));
        shadowPaint.setColor(Color.BLACK);
    }
}
