/*
 * Draws a centred, word-wrapped message in a rounded box that stays opaque and then fades out.
 * init must run first to create the paints, list and bounds; show splits the message into lines
 * and lays out the box; draw, called each frame, renders it and, once 75% of the duration has
 * passed, lowers one alpha shared by all three paints, clearing the visible flag at zero. Sizes go
 * through BitmapCache scaling.
 */
package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public final class TextPopup {
	
	protected static boolean visible;
	protected static Paint borderPaint;
	protected static Paint backgroundPaint;
	protected static Paint textPaint;
	protected static int lineHeight;	
	protected static ArrayList lines;
	protected static RectF bounds;
	/**
	 * Time, in millisec, when the popup was shown to display
	 */
	protected static long startTime;
	protected static int alpha;
	protected static int duration;
	/**
	 * Time of the previous draw, used to work out how far the fade advances each frame.
	 */
	protected static long lastFrameTime;
	
	public static Context context;
	
	public static void init(Context c){
		context = c;
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(BitmapCache.toPixelX(2));
		borderPaint.setColor(Color.rgb(0, 0, 0));
		borderPaint.setAntiAlias(true);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.rgb(0, 0, 0));
		textPaint = new Paint();
		textPaint.setTextSize(BitmapCache.toPixelX(15));
		textPaint.setShadowLayer(BitmapCache.toPixelX(1), BitmapCache.toPixelX(1), BitmapCache.toPixelY(1), Color.BLACK);
		textPaint.setColor(Color.rgb(255, 255, 255));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		Rect textBounds = new Rect();
		textPaint.getTextBounds("A", 0, 1, textBounds);
		// Starting line height from the glyph bounds of "A"; show replaces it with the measured
		// message.
		lineHeight = Math.abs(textBounds.bottom - textBounds.top);
		visible = false;
		lines = new ArrayList();
		bounds = new RectF();
		alpha = 255;
		lastFrameTime = System.currentTimeMillis();
	}
	
	public static void draw(Canvas canvas){
		if(visible){
			long timeDiff = System.currentTimeMillis() - lastFrameTime;
			// A gap over 300 ms, such as after a pause, counts as 25 ms so the fade doesn't jump.
			if(timeDiff > 300) timeDiff = 25;
			lastFrameTime = System.currentTimeMillis();
			canvas.drawRoundRect(bounds,BitmapCache.toPixelX(6), BitmapCache.toPixelY(6), backgroundPaint);
			canvas.drawRoundRect(bounds,BitmapCache.toPixelX(6), BitmapCache.toPixelY(6), borderPaint);
			// Fading starts after 1875 of 2500 ms; step 255/625=0.408 per ms, so a 25 ms frame
			// removes 10 and the truncation means frames under 3 ms remove nothing.
			if(System.currentTimeMillis() - startTime > 0.75*duration){
				double stepAlpha = (double)255/(0.25*duration);// 25% of duration fadeout step
				alpha -= (int)(timeDiff*stepAlpha);
				if(alpha < 0) alpha = 0;
				backgroundPaint.setAlpha(alpha);
				borderPaint.setAlpha(alpha);
				textPaint.setAlpha(alpha);
			}
			int pixelSpacing = lineHeight + BitmapCache.toPixelY(5);
			// The first baseline sits lineHeight plus 5 scaled pixels below the box top; each
			// later line is one spacing lower.
			int pixelX = Math.round(bounds.top + BitmapCache.toPixelY(5)+lineHeight);
			for(int q=0;q<lines.size();q++){
				// textPaint is centre-aligned, so each line is centred on the screen's middle.
				canvas.drawText((String)lines.get(q), BitmapCache.screenWidth/2, pixelX, textPaint);
				pixelX+=pixelSpacing;
			}
			// The last, fully faded frame is still drawn before the popup turns itself off.
			if(alpha <= 0){
				visible = false;
			}
		}
	}
	
	public static void show(String message){
		Rect textBounds = new Rect();
		textPaint.getTextBounds(message, 0, message.length(), textBounds);
		// Runs before the blank check, so even a blank message updates lineHeight.
		lineHeight = Math.abs(textBounds.bottom - textBounds.top);
		
		// Don't show popup if there are no texts to be displayed
		if(message.trim().length() == 0) return;
		
		int totalHeight = 0;
		lines.clear();
		visible = true;
		startTime = System.currentTimeMillis();
		duration = 2500;// 2.5 seconds
		String[] words = message.split(" ");
		int maxTextWidth = 0;
		float maxAllowableWidth = 275;
		String sentence = new String("");
		// Greedy wrap: a word joins the current line while line plus word measures under 275
		// scaled pixels; otherwise the line is stored and the word starts a new one.
		for(int q=0;q<words.length;q++){
			float wordWidth = textPaint.measureText(sentence + words[q]);
			if(wordWidth < BitmapCache.toPixelX(maxAllowableWidth)){
				sentence += words[q] + " ";
			}
			else{
				lines.add(sentence);
				sentence = new String(words[q] + " ");
			}
		}
		// With no break, the untouched message becomes the single line; otherwise any leftover
		// words form the last line.
		if(lines.size() == 0){
			lines.add(message);
		}
		else if(sentence.trim().length() != 0){
			lines.add(sentence);
		}
		for(String s : (ArrayList<String>)lines){
			totalHeight += lineHeight + BitmapCache.toPixelY(5);
			if(textPaint.measureText(s) > maxTextWidth){
				maxTextWidth = Math.round(textPaint.measureText(s));
			}
		}
		// Two lines with lineHeight 20 and a 5-pixel gap: 2*25+10=60.
		totalHeight += 2*BitmapCache.toPixelY(5);
		bounds.left = Math.round(BitmapCache.screenWidth/2 - maxTextWidth/2.0f) - BitmapCache.toPixelX(5);
		bounds.top = BitmapCache.screenHeight/2 - totalHeight;
		bounds.right = Math.round(BitmapCache.screenWidth/2 + maxTextWidth/2.0f) + BitmapCache.toPixelX(5);
		bounds.bottom = BitmapCache.screenHeight/2;
		
		// Resets opacity so a popup shown mid-fade starts fully opaque.
		backgroundPaint.setAlpha(255);
		borderPaint.setAlpha(255);
		textPaint.setAlpha(255);
		alpha = 255;
	}
	/**
	 * Tells if the popup is currently on display
	 * @return True if visible, false if not
	 */
	public static boolean isVisible(){
		return visible;
	}
	public static void hide(){
		visible = false;
		lines.clear();
	}
}
