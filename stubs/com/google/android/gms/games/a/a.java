// Stand-in for Google Play services (client library, not on Maven Central): Leaderboards.
package com.google.android.gms.games.a;

import android.content.Intent;

import com.google.android.gms.common.api.o;

public interface a {
	/** The intent that shows all leaderboards. */
	Intent a(o client);

	/** Submits score to the leaderboard. */
	void a(o client, String leaderboardId, long score);
}
