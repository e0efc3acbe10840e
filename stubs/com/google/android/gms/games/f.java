// Stand-in for Google Play services (client library, not on Maven Central): GamesOptions.
package com.google.android.gms.games;

public final class f {
	public static Builder a() {
		return new Builder();
	}

	public static final class Builder {
		public f a() {
			return new f();
		}
	}
}
