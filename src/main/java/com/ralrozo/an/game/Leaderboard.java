package com.ralrozo.an.game;

import com.ralrozo.an.commonlibrary.BitmapCache;
import com.ralrozo.an.signin.AdHelper;
import com.ralrozo.wordsearch.R;

/**
 * Posts level scores to the players' score leaderboard through the sign-in helper.
 */
final class Leaderboard {

	/**
	 * Hands the score on to the sign-in helper's score submit; nothing is sent before the helper
	 * has been started.
	 */
	static void submitScore(int score) {
		// Null until a helper exists; a score submitted before then is dropped, not queued.
		AdHelper helper = ScreenBase.getAdHelper();
		if (helper != null) {
			// This id is one of AdHelper's leaderboard ids, so it goes out as a score, not as an
			// unlock.
			helper.showAchievement(BitmapCache.getContext().getString(R.string.ws_Total_Score_All_Categories), score);
		}
	}
}
