// Stand-in for Google Play services (client library, not on Maven Central): Api, an API that a client is built with.
package com.google.android.gms.common.api;

public final class a {
	final h builder;
	final i key;

	public a(h builder, i key) {
		this.builder = builder;
		this.key = key;
	}

	/** An API whose client does nothing (AppState, Drive): the project only adds it and its scope. */
	public static a idle() {
		return new a(new h() {
			@Override
			public int a() {
				return 1;
			}

			@Override
			public g a(android.content.Context context, android.os.Looper looper, com.google.android.gms.internal.jg clientSettings,
					Object options, q connectionCallbacks, r failedListener) {
				return new g() {
				};
			}
		}, new i());
	}
}
