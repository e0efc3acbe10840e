// Stand-in for Google Play services (client library, not on Maven Central): Games, the Games API's entry points.
// Achievements, Leaderboards and Requests are the project's own implementations in games.internal.a.
package com.google.android.gms.games;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.internal.b_2;
import com.google.android.gms.internal.jg;

public final class c {
	/** The key of the Games client. */
	public static final com.google.android.gms.common.api.i a = new com.google.android.gms.common.api.i();
	public static final Scope b = new Scope("https://www.googleapis.com/auth/games");
	public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a(new com.google.android.gms.common.api.h() {
		@Override
		public int a() {
			return 1;
		}

		@Override
		public com.google.android.gms.common.api.g a(Context context, Looper looper, jg clientSettings, Object options,
				com.google.android.gms.common.api.q connectionCallbacks, com.google.android.gms.common.api.r failedListener) {
			return new b_2();
		}
	}, a);
	public static final com.google.android.gms.games.achievement.b g = new com.google.android.gms.games.internal.a.a();
	public static final com.google.android.gms.games.a.a j = new com.google.android.gms.games.internal.a.ab();
	public static final com.google.android.gms.games.request.b r = new com.google.android.gms.games.internal.a.bj();

	/** The connected Games client of client. */
	public static b_2 a(com.google.android.gms.common.api.o client) {
		return (b_2) client.a(a);
	}
}
