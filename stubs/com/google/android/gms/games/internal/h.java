// Stand-in for Google Play services (client library, not on Maven Central): the Games service.
package com.google.android.gms.games.internal;

import android.os.RemoteException;

public interface h {
	/** Submits score to the leaderboard; callbacks and extras may be null. */
	void a(Object callbacks, String leaderboardId, long score, Object extras) throws RemoteException;
}
