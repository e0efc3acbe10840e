package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Color;

import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.Insets;
import com.talrolin.slib.IGT_PowerItem;
import com.talrolin.slib.IGT_ScoreInfo;

//------------------------------------------------------------------------------- 
//Description	:	A hud layout called PowerHud that tracks the user's
//					power item count and the double score start time.
//-------------------------------------------------------------------------------

public final class PowerHud {
	
	/**
	 * Hud sprite layout information
	 */
	Insets backgroundSprite;
	
	/**
	 * Hud sprite layout information
	 */
	Insets iconSprite;
	
	/**
	 * Hud sprite layout information
	 */
	Insets glowSprite; 
	
	/**
	 * Hud sprite layout information
	 */
	Insets barSprite;
	
	/**
	 * Hud sprite layout information
	 */
	Insets frameSprite;
	
	/**
	 * Whether the particles are active
	 */
	static boolean particlesActive;
	
	/**
	 * The particle time counter
	 */
	static float particleElapsed;
	
	/**
	 * The hud text painter object
	 */
	TextPainter smallText;
	
	/**
	 * The hud text painter object
	 */
	TextPainter mediumText;
	
	/**
	 * The hud text painter object
	 */
	TextPainter largeText;
	
	/**
	 * The power service instance
	 */
	public static IGT_PowerItem powerItem;
	
	/**
	 * The scoreinfo service instance
	 */
	public static IGT_ScoreInfo scoreInfo;
	
	/**
	 * The powercapacity configuration
	 */
	public static int powerCapacity = 5;
	
	/**
	 * The power increment configuration
	 */
	public static int powerIncrement = 1;
	
	/**
	 * The double score feature enable configuration
	 */
	public static boolean isDoubleScore = false;
	
	/**
	 * The double score start time
	 */
	public static long doubleScoreStartTime = 0;
	
	/**
	 * The power regeneration interval marker time
	 */
	public long lastPowerTime = 0;
	
	/**
	 * Identifies if the power hud is active
	 */
	boolean isRunning;

	/**
	 * The object constructor used to create text painters
	 * that are used in drawing hud content
	 */
	public PowerHud(Context context) {
		// All layout insets start empty and the hud starts not running; only the text painters are
		// set up here.
		backgroundSprite = new Insets();
		iconSprite = new Insets();
		glowSprite = new Insets();
		barSprite = new Insets();
		frameSprite = new Insets();
		isRunning = false;
		smallText = new TextPainter(context, "Nunito-Bold.ttf", 10, Color.rgb(255, 255, 255), 1.0f, Color.BLACK, 1);
		mediumText = new TextPainter(context, "Nunito-Bold.ttf", 11, Color.rgb(255, 255, 255), 1.0f, Color.BLACK, 1);
		largeText = new TextPainter(context, "Nunito-Bold.ttf", 20, Color.rgb(255, 255, 0), 1.5f, Color.BLACK, 1);
	}

	/**
	 * Gets the current power item count available for the user
	 * @return int power count
	 */
	public static int getPowerCount() {
		// 20 is the item key used for every power read and write in this class; it must stay the
		// same in getPowerCount, addPower and consumePower.
		return powerItem.getRemainingPowerCount(20);
	}
	
	/**
	 * Adds one power item that can be consumed by the user.
	 */
	public static void addPower(){
		powerItem.addPowerCount(20, 1);
	}
	
	/**
	 * Consumes one power item count from the user.
	 * When the count drops just below capacity, the start time is recorded.
	 */
	public static void consumePower(){
		// The start time is recorded only when the count lands exactly on capacity - 1, that is,
		// when the first item is used from a full stock. For example, with capacity 5, going from
		// 5 to 4 records the time, but going from 4 to 3 does not.
		powerItem.addPowerCount(20, -1);
		if(getPowerCount() == powerCapacity - 1){
			doubleScoreStartTime = System.currentTimeMillis(); 
			// 130 is the score-item key under which the start time is saved, so the value outlives
			// this process.
			scoreInfo.setScoreItemDoubleValue(130, doubleScoreStartTime);			
		}
	}
	
	/**
	 * Resets particles maintained by the power hud object
	 */
	public static void resetParticles() {
		particlesActive = false;
		particleElapsed = 0.0f;
		// Assumes MenuAnimator.particles holds at least 4 entries. Each particle's start is
		// staggered by a random 0 to 3000 ms from now.
		for (int i = 0; i < 4; i++) {
			Particle p = MenuAnimator.particles[i];
			p.speed = 200.0f;
			p.size = 10.0f;
			p.startTime = (long) (Math.random() * 3000.0)
					+ System.currentTimeMillis();
			p.scale = 1.0f;
			p.angle = 0.0f;
		}
	}
}
