package com.ralrozo.an.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.view.MotionEvent;

import com.ralrozo.an.signin.AdHelper;
import com.ralrozo.an.signin.PlusOneManager;

//-------------------------------------------------------------------------------
//Description	:	Base class for the game screens
//-------------------------------------------------------------------------------

abstract public class ScreenBase {
	
	/**
	 * The status message stored when the ad helper is started
	 */
	public static String statusMessage = "Its very interesting...";
	
	/**
	 * The ad helper instance
	 */
	public static AdHelper adHelper;
	
	/**
	 * The overlay helper instance
	 */
	public static PlusOneManager overlayHelper;
	
	/**
	 * Creates and starts the ad helper and stores the status string
	 * @param activity The calling activity
	 * @param statusString The status string to store
	 */
	public static void initAds(Activity activity, String statusString) {
		// Any exception from creating or starting the helper is printed and swallowed. In that
		// case statusMessage keeps its old value, and adHelper may be left non-null but not
		// started.
		try{
			adHelper = new AdHelper(activity);
			adHelper.start();
			statusMessage = statusString;
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Update overlay manager
	 * @param context The calling context
	 * @param width The overlay width
	 * @param height The overlay height
	 */
	static public void initOverlay(Context context, final int width, final int height) {
		// Each call replaces the previous overlay manager with a new one.
		overlayHelper = new PlusOneManager();
		overlayHelper.init(context, width, height);
	}
	
	/**
	 * Get the adhelper already initialized
	 * @return AdHelper The already initialized add helper
	 */
	static public AdHelper getAdHelper() {
		// Returns null until initAds has succeeded at least once.
		return adHelper;
	}
	
	/**
	 * Get the helper that answers whether the player is signed in
	 * @return AdHelper The ad helper, whose sign-in state comes from its GameHelper
	 */
	static public AdHelper getSignInHelper() {
		return adHelper;
	}
	
	/**
	 * Compare the phone version to check and use newer feature supported  
	 * @return boolean True if phone has supports new features
	 */
	static public boolean supportsNewApi(){
		// Returns false only on SDK levels below GINGERBREAD.
		boolean result = true;
		final int minimumSdk = Build.VERSION_CODES.GINGERBREAD ;
		if (Build.VERSION.SDK_INT < minimumSdk)
			result = false;
		return result;
	}
	
	/**
	 * Abstract method that needs to be implemented by sub classes
	 * for loading and initializing objects, memory and other library 
	 * objects.
	 * @param context The application and asset context to refer
	 */
	public abstract void load(Context context);
	
	/**
	 * Abstract method that needs to be implemented by sub classes
	 * for drawing sprites, bitmaps, textpainters etc
	 * @param canvas the canvas to draw objects
	 */
	public abstract void draw(Canvas canvas);
	
	/**
	 * Abstract method that needs to be implemented by sub classes
	 * for managing sprites updates and interactions
	 */
	public abstract void update();
	
	/**
	 * Abstract method that needs to be implemented by sub classes
	 * for responding to touch events from user and delegate to respective
	 * sprite object for handling
	 * @param event The event object given by the framework for recognized the touch motions
	 */
	public abstract void onTouch(MotionEvent event);
	
}
