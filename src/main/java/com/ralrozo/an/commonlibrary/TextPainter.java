package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws text at logical 320x480 coordinates through BitmapCache. It uses a fill paint and an
 * optional stroke paint that share size, typeface and alignment.
 */
public class TextPainter {
	protected boolean hasStroke = true;
	
	protected Paint fillPaint = new Paint();
	
	protected Paint strokePaint;	
	
	Rect textBounds;	
	
	public TextPainter(Context context, String fontAssetLibrary, float fontSize, int fillColour, float strokeSize, int strokeColour, int align){
		
		fillPaint.setAntiAlias(true);
		// Text size is scaled by screen width only, so the font size follows horizontal scaling.
		fillPaint.setTextSize(BitmapCache.toScreenX(fontSize));
		fillPaint.setColor(fillColour);
		
		// Stroke is optional
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(fillPaint.getTextSize());
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(strokeColour);
		strokePaint.setStrokeWidth(BitmapCache.toScreenX(strokeSize));
		
		// A fully transparent stroke is not drawn
		if (Color.alpha(strokeColour)==0){
			hasStroke = false;
		}
		
		// Use the asset font if one is given
		if (fontAssetLibrary!=null && fontAssetLibrary.length()>0){
			// When the asset font cannot be loaded, both paints keep the default typeface.
			try{
		        Typeface font = Typeface.createFromAsset(context.getAssets(),
		        		  fontAssetLibrary);
				fillPaint.setTypeface(font);
				strokePaint.setTypeface(font);
			}catch(Exception e){
				// Keep the default typeface
			}
		}
		
		// An align value other than 0, 1 or 2 leaves the paints at their default alignment.
		switch(align)
		{
		case 0:  // left
			    fillPaint.setTextAlign(Paint.Align.LEFT);
			    strokePaint.setTextAlign(Paint.Align.LEFT);
		    	break;
		case 1:  // center
		    	fillPaint.setTextAlign(Paint.Align.CENTER);
		    	strokePaint.setTextAlign(Paint.Align.CENTER);
		    	break;
		case 2:  // right
		    	fillPaint.setTextAlign(Paint.Align.RIGHT);
		    	strokePaint.setTextAlign(Paint.Align.RIGHT);
		    	break;
		}	
		
		// Temp variable for bounds checking
		textBounds = new Rect();
	}
	
	// Measure the width of the given string
	public final float measureWidth(String theText)
	{
		// Measures with the stroke paint when a stroke is drawn, because the stroke widens the
		// glyph bounds.
		if (hasStroke) {
			strokePaint.getTextBounds(theText, 0, theText.length(), textBounds);			
		} else {
			fillPaint.getTextBounds(theText, 0, theText.length(), textBounds);
		}
		
		return Math.abs(textBounds.width());
	}
	
	public final int getAlpha() {
		return fillPaint.getAlpha();
	}

	// The constructor does all the set-up; callers may still call this after it
	public final void init() {
	}
	
	// Add some drop shadow
	public final void setShadow(int colour) {
		// The shadow is set only on the stroke paint, so it shows only while the stroke is drawn.
		strokePaint.setShadowLayer(BitmapCache.toScreenX(2), BitmapCache.toScreenX(2), BitmapCache.toScreenY(2),
				colour);
	}
	
	// Draw text with the stroke behind it
    public final void drawText(Canvas canvas, String theText, float left, float bottom) {
    	float left2 = BitmapCache.toPixelX(left);
    	float bottom2 = BitmapCache.toPixelY(bottom);
    	
    	if (theText != null) {
    	    // The stroke is drawn first, so the fill covers its inner half.
    	    if (hasStroke) {
    	    	canvas.drawText(theText, left2, bottom2, strokePaint);
    	    }
    		canvas.drawText(theText, left2, bottom2, fillPaint);
    	}			
    }    
    
    // Draw text with the stroke behind it (and an alpha blend)
    public final void drawTextAlpha(Canvas canvas, String theText, float left, float bottom, int alpha1) {
    	float left2 = BitmapCache.toPixelX(left);
    	float bottom2 = BitmapCache.toPixelY(bottom);
    	
    	if (theText != null) {
    		// Sets alpha on both paints permanently; later drawText calls keep this alpha.
    		fillPaint.setAlpha(alpha1);
    		strokePaint.setAlpha(alpha1);
    	    if (hasStroke) {
    	    	canvas.drawText(theText, left2, bottom2, strokePaint);
    	    }
    		canvas.drawText(theText, left2, bottom2, fillPaint);
    	}			
    }
    
    public final float measureHeight(String theText) {
		fillPaint.getTextBounds(theText, 0, theText.length(), textBounds);
		return Math.abs(textBounds.height());
    }
    
    public final Paint getFillPaint(){
    	return fillPaint;
    }
    
	// Draw text with the stroke behind it, at screen pixel coordinates
    public final void drawTextRaw(Canvas canvas, String theText, float left2, float bottom2) {
    	if (theText != null) {
    	    if (hasStroke) {
    	    	canvas.drawText(theText, left2, bottom2, strokePaint);
    	    }
    		canvas.drawText(theText, left2, bottom2, fillPaint);
    	}			
    }    
    
    public final void disableStroke(){
    	hasStroke = false;
    }
  }
