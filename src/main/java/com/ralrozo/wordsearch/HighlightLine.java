/*
 * A line between two grid cells with its own stroke paint, 20 units wide after
 * BitmapCache.toPixelX, colored from an RgbColor.
 */
package com.ralrozo.wordsearch;

import android.graphics.Color;
import android.graphics.Paint;

import com.ralrozo.an.commonlibrary.BitmapCache;

public final class HighlightLine{
	Paint strokePaint;
	int startRow,startCol,endRow,endCol;
	
	public HighlightLine(int startRow,int startCol,int endRow,int endCol,RgbColor rgb){		  	
		 this.startRow=startRow;
		 this.startCol=startCol;
		 this.endRow=endRow;
		 this.endCol=endCol;
	
		 strokePaint=new Paint();
		 strokePaint.setStrokeWidth(BitmapCache.toPixelX(20));
		 strokePaint.setColor(Color.rgb(rgb.red,rgb.green,rgb.blue));
	 	 // Must follow setColor, because Color.rgb gives an opaque color and setColor applies that
	 	 // alpha too; 65 of 255 keeps the stroke translucent.
	 	 strokePaint.setAlpha(65);
	}
	
}
