// Stand-in for Google Play services (client library, not on Maven Central): Achievements.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.o;

public interface b {
	/** The intent that shows the achievements. */
	Intent a(o client);

	/** Unlocks the achievement. */
	void a(o client, String achievementId);
}
