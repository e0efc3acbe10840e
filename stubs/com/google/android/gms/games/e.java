// Stand-in for Google Play services (client library, not on Maven Central): a call on the Games client.
package com.google.android.gms.games;

public abstract class e extends com.google.android.gms.common.api.m {
	protected e(com.google.android.gms.common.api.o client) {
		super(c.a, client);
	}
}
