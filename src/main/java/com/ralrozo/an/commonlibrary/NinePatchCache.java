package com.ralrozo.an.commonlibrary;

import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;

import java.util.HashMap;

/**
 * Static class which preloads and caches NinePatchDrawables
 */
public final class NinePatchCache {
	
	/**
	 * Keys are resource ids boxed as Integer, values NinePatchDrawable. There is one shared
	 * drawable per id.
	 */
	private static HashMap drawableCache = new HashMap();
	
	/**
	 * Saves the specified nine patch drawable into the cache.
	 * @param drawableID The resource id of the nine patch drawable image. e.g. R.drawable.ninepatch
	 */
    public static void preload(final int drawableID){
		// Preloading an id a second time does nothing, so the first drawable is kept.
		// BitmapCache's context must already be set.
		if(!drawableCache.containsKey(drawableID)){
			NinePatchDrawable d = (NinePatchDrawable)BitmapCache.getContext().getResources().getDrawable(drawableID);
			drawableCache.put(drawableID,d);
		}
    	return;
    }
	
    /**
     * Draws the specified nine patch bitmap at the specified screen coordinates. 
     * Coordinates and dimensions are adjusted according to the current device screen resolution.
     * @param gc The Graphics context to draw to
     * @param drawableID The resource ID of the nine patch drawable. e.g. R.drawable.ninepatchdrawableimage. 
     * Make sure that the nine patch image has already been preloaded.
     * @param x The x coordinate of the left docking point.
     * @param y The y coordinate of the left docking point.
     * @param width Resized width of the nine patch drawable
     * @param height Resized height of the nine patch drawable
     */
    public static void draw(Canvas gc,final int drawableID,float x, float y, float width, float height){
		// Inputs are in BitmapCache units and are converted to pixels separately for each axis.
		float adjustedX = BitmapCache.toPixelX(x);
		float adjustedY = BitmapCache.toPixelY(y);
		float adjustedWidth = BitmapCache.toPixelX(width);
		float adjustedHeight = BitmapCache.toPixelY(height);
    	
		// An id that was never preloaded gives null here, and the next line throws
		// NullPointerException.
		NinePatchDrawable image = (NinePatchDrawable)drawableCache.get(drawableID);
		// The drawable is shared, so each draw overwrites the bounds left by the previous one.
		image.setBounds(Math.round(adjustedX), Math.round(adjustedY), Math.round(adjustedX + adjustedWidth), Math.round(adjustedY + adjustedHeight));
		image.draw(gc);
		return;
    }
}
