package com.ralrozo.an.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.commonlibrary.SoundPlayer;
import com.ralrozo.an.commonlibrary.TextPainter;
import com.ralrozo.an.sprite.Insets;
import com.ralrozo.an.sprite.ScrollAnimator;
import com.ralrozo.an.sprite.Sprite;
import com.talrolin.slib.IGT_PowerItem;
import com.talrolin.slib.IGT_ScoreInfo;

import java.io.BufferedReader;
import java.io.IOException;

//------------------------------------------------------------------------------- 
//Description	:	A hud layout called PowerHud that tracks the user's
//					power item count and the double score start time, and
//					the lives panel that MainGameScreen draws over the current
//					screen while livesPanelShown is set.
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
	public static int returnMode = 1;
	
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

	/**
	 * Load the panel's layout from the given reader: the background, icon, glow, bar and frame
	 * lines, each name.png~x~y~w~h, in that order.
	 * @param reader The reader object on the layout text
	 * @param context The app and asset context
	 */
	public final void loadLayout(BufferedReader reader, Context context) {
		Insets[] sprites = {backgroundSprite, iconSprite, glowSprite, barSprite, frameSprite};
		try {
			for (Insets sprite : sprites) {
				String line;
				do {
					line = reader.readLine();
				} while (line != null && (line.trim().length() == 0 || line.startsWith("//")));
				String[] splits = line.split("~");
				sprite.left = context.getResources().getIdentifier(
						splits[0].substring(0, splits[0].indexOf('.')), "drawable", context.getPackageName());
				sprite.top = Integer.parseInt(splits[1]);
				sprite.right = Integer.parseInt(splits[2]);
				sprite.bottom = Integer.parseInt(splits[3]);
				sprite.radius = Integer.parseInt(splits[4]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seconds left until the next life comes back. While lives are below capacity, the countdown
	 * is 30 minutes (1800000 ms) from the time stored in score item 130. For example, 25 minutes
	 * after that time it shows 300 s, drawn as 05:00. Clamped to zero so that an overdue refill
	 * never shows a negative time.
	 */
	final long secondsToNextLife() {
		lastPowerTime = (long) scoreInfo.getScoreItemDoubleValue(130);
		long remainSeconds = 0;
		if (getPowerCount() != powerCapacity) {
			remainSeconds = (1800000L - (System.currentTimeMillis() - lastPowerTime)) / 1000L;
		}
		return remainSeconds < 0 ? 0 : remainSeconds;
	}

	/**
	 * Draws the lives panel over the screen: the lives left on the life icon, with its glow and
	 * particles, and in the bar the time to the next life as the board's lives display counts it.
	 */
	public final void draw(Canvas g) {
		isRunning = true;
		int count = getPowerCount();
		long remainSeconds = secondsToNextLife();
		float centerX = iconSprite.top + iconSprite.bottom / 2.0f;
		float centerY = iconSprite.right + iconSprite.radius / 2.0f;

		g.drawColor(Color.argb(180, 0, 0, 0));
		BitmapCache.drawImageFlag(g, backgroundSprite.left, backgroundSprite.top, backgroundSprite.right, backgroundSprite.bottom, backgroundSprite.radius, true);
		BitmapCache.drawImageFlag(g, frameSprite.left, frameSprite.top, frameSprite.right, frameSprite.bottom, frameSprite.radius, true);
		if (particlesActive) {
			BitmapCache.drawImageFlag(g, glowSprite.left, glowSprite.top, glowSprite.right, glowSprite.bottom, glowSprite.radius, true);
		}
		drawParticles(g, centerX, centerY);
		BitmapCache.drawImageFlag(g, iconSprite.left, iconSprite.top, iconSprite.right, iconSprite.bottom, iconSprite.radius, true);
		largeText.drawText(g, "" + count, centerX, centerY + 7);

		BitmapCache.drawImageFlag(g, barSprite.left, barSprite.top, barSprite.right, barSprite.bottom, barSprite.radius, true);
		float barX = barSprite.top + barSprite.bottom / 2.0f;
		float barY = barSprite.right + barSprite.radius / 2.0f;
		if (count < powerCapacity) {
			mediumText.drawText(g, "Next life in " + String.format("%02d:%02d", remainSeconds / 60, remainSeconds % 60), barX, barY + 4);
		} else {
			mediumText.drawText(g, "Lives", barX, barY + 4);
		}
		smallText.drawText(g, "Tap to close", centerX, backgroundSprite.right + backgroundSprite.radius - 8);
	}

	/**
	 * Each particle waits for its start time, then rises from the icon to the panel's top at its
	 * speed (units a second), swaying and shrinking, and waits 0 to 3 s to rise again.
	 */
	private void drawParticles(Canvas g, float centerX, float centerY) {
		long now = System.currentTimeMillis();
		float height = centerY - backgroundSprite.right;
		particleElapsed += ScrollAnimator.getFrameTime();
		for (int i = 0; i < 4; i++) {
			Particle p = MenuAnimator.particles[i];
			if (now < p.startTime) {
				continue;
			}
			particlesActive = true;
			float rise = p.speed * (now - p.startTime) / 1000.0f;
			p.scale = 1.0f - rise / height;
			if (p.scale <= 0.0f) {
				p.startTime = (long) (Math.random() * 3000.0) + now;
				p.scale = 1.0f;
				continue;
			}
			// A quarter turn apart, one turn each second
			p.angle = particleElapsed * 0.36f + i * 90.0f;
			float x = centerX + (float) Math.sin(Math.toRadians(p.angle)) * iconSprite.bottom / 2.0f;
			BitmapCache.drawCentered(g, glowSprite.left, x, centerY - rise, p.size * p.scale, p.size * p.scale);
		}
	}

	/**
	 * A tap on the shown panel closes it on the finger's release: both flags are cleared and the
	 * mode the panel was opened from, kept in returnMode, comes back.
	 */
	public final void onTouch(MotionEvent event) {
		if (isRunning && event.getAction() == MotionEvent.ACTION_UP) {
			isRunning = false;
			MainGameScreen.inputLocked = false;
			MainGameScreen.livesPanelShown = false;
			MainGameScreen.setMode(returnMode);
			SoundPlayer.play(Sprite.clickSoundId, 2);
		}
	}
}
