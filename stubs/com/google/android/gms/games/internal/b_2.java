// Stand-in for Google Play services (client library, not on Maven Central): the Games client and its service.
// There is no games server: it records the achievements it unlocks and the scores it is
// given, where a run (the log) or a test (the fields) can read them.
package com.google.android.gms.games.internal;

import android.content.Intent;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class b_2 implements com.google.android.gms.common.api.g, h {
	public final LinkedHashSet<String> unlockedAchievements = new LinkedHashSet<String>();
	/** The last score submitted to each leaderboard. */
	public final LinkedHashMap<String, Long> submittedScores = new LinkedHashMap<String, Long>();

	/** Unlocks the achievement. */
	public void a(String achievementId) {
		unlockedAchievements.add(achievementId);
		Log.i("GamesClient", "unlocked achievement " + achievementId);
	}

	/** The intent that shows the leaderboards. */
	public Intent f() {
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
	}

	/** The intent that shows the achievements. */
	public Intent g() {
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	/** The Games service. */
	public Object l() {
		return this;
	}

	@Override
	public void a(Object callbacks, String leaderboardId, long score, Object extras) {
		// A worse score replaces a better one here; Play Games keeps the player's best.
		submittedScores.put(leaderboardId, score);
		Log.i("GamesClient", "submitted score " + score + " to " + leaderboardId);
	}
}
