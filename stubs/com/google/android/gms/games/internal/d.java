// Stand-in for Google Play services (client library, not on Maven Central): the Games log.
package com.google.android.gms.games.internal;

import android.util.Log;

public final class d {
	public static void a(String tag, String message) {
		Log.e(tag, message);
	}
}
