// Stand-in for Google Play services (client library, not on Maven Central): AppState. Its client does nothing.
package com.google.android.gms.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.jg;

public final class a {
	public static final com.google.android.gms.common.api.a c = new com.google.android.gms.common.api.a(new com.google.android.gms.common.api.h() {
		@Override
		public int a() {
			return 1;
		}

		@Override
		public com.google.android.gms.common.api.g a(Context context, Looper looper, jg clientSettings, Object options,
				com.google.android.gms.common.api.q connectionCallbacks, com.google.android.gms.common.api.r failedListener) {
			return new com.google.android.gms.common.api.g() {
			};
		}
	}, new com.google.android.gms.common.api.i());
	public static final Scope b = new Scope("https://www.googleapis.com/auth/appstate");
}
