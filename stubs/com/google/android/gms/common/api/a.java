// Stand-in for Google Play services (client library, not on Maven Central): Api, an API that a client is built with.
package com.google.android.gms.common.api;

public final class a {
	final h builder;
	final i key;

	public a(h builder, i key) {
		this.builder = builder;
		this.key = key;
	}
}
