// Stand-in for Google Play services (client library, not on Maven Central): a call on an API's client.
package com.google.android.gms.common.api;

public abstract class m {
	final i key;

	protected m(i key, o client) {
		this.key = key;
	}

	/** The result of this call when it failed with status. */
	protected abstract t a(Status status);

	/** Runs the call on the connected client. */
	protected abstract void b(g client);
}
