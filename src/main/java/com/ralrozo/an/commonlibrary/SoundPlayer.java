package com.ralrozo.an.commonlibrary;

import android.content.Context;
import android.media.SoundPool;

import java.util.HashMap;

public final class SoundPlayer {
	
	/**
	 * A sound pool
	 */
	protected static SoundPool soundPool;
	/**
	 * Contains all the audios to play with their sound mapping
	 */
	protected static HashMap soundMap;
	
	/**
	 * Contains the enabled state of the sound player
	 */
	protected static boolean enabled;
	
	private static int lastStreamId = 0;
	
	/**
	 * Initializes the sound player for use
	 */
	public static void init(){
		// init must run before load or play. At most 2 sounds play at once.
		soundPool = new SoundPool(2,3,0);
		soundMap = new HashMap();
		enabled = true;
		return;
	}
	
	/**
	 * Loads the specified audio for playing
	 * @param soundID Resource ID of the audio -> R.raw.ding
	 * @param c Valid reference to the current context
	 */
	public static void load(int soundID,Context c){
		// Maps the resource id to the pool's sound id. Loading the same resource again replaces
		// the mapping with a new pool sound.
		soundMap.put(soundID, soundPool.load(c, soundID, 1));
		return;
	}
	
	/**
	 * Plays the specified audio file once
	 * @param soundID Resource ID of the audio -> R.raw.ding
	 * @param priority Stream priority passed to the sound pool
	 */
	public static int play(int soundID,int priority){		
		// Returns 0, as SoundPool does on failure, when disabled or when the id was never loaded.
		lastStreamId = 0;
		if(enabled){
			if(soundMap.containsKey(soundID)){
				// Full volume on both channels, no loop, normal rate.
				lastStreamId = soundPool.play(((Integer)soundMap.get(soundID)).intValue(), 1, 1, priority, 0, 1);
			}
		}
		return lastStreamId;
	}
	/**
	 * Sets the enabled flag of the sound player. <br>
	 * A false value will eliminate playing of any audios
	 * @param flag The new enabled state
	 */
	public static void setEnabled(boolean flag){
		enabled = flag;
	}
}
