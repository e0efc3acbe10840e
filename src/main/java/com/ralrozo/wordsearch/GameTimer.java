/*
 * Static countdown clock in whole seconds: getSecondsLeft measures wall time from a start captured
 * on first call against limitSeconds. While the game is suspended or stopped it saves the
 * remaining seconds as the new limit and re-arms the start. The count therefore resumes from where
 * it paused.
 */
package com.ralrozo.wordsearch;

public final class GameTimer {
	static int startTime;
	static int nowTime;
	static boolean startPending = true;
	static int secondsLeft;
	private static int limitSeconds;
	private static int bonusLimit;
	static boolean frozen = false;
	public static boolean stopped = false;

	public static int getSecondsLeft() {
		if(!GameScreen.suspended && !stopped) {
			if(startPending) {
				startTime = (int)(System.currentTimeMillis()/1000);
				startPending = false;
			}
			nowTime = (int)(System.currentTimeMillis()/1000);
			// While frozen, secondsLeft keeps its last value even though nowTime advances.
			if(!frozen) {
				if(limitSeconds - (nowTime - startTime) > 0) {
					secondsLeft =  limitSeconds - (nowTime - startTime);
				} else {
					secondsLeft = 0;
				}
			}
		} else {
			limitSeconds = secondsLeft;
			startPending = true;
		}

		return secondsLeft;
	}

	public static int getBonusLeft() {
		// Negative once the time left exceeds bonusLimit.
		return (bonusLimit - getSecondsLeft());
	}

	public static void reset() {
		startPending = true;
		limitSeconds = 9999999;
		secondsLeft = 9999999;
		stopped = true;
	}

	public static void resetLimits() {
		limitSeconds = 9999999;
		bonusLimit = 9999999;
	}
}
