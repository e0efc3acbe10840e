// Stand-in for Google Play services (client library, not on Maven Central): the API client as the API calls see it.
package com.google.android.gms.common.api;

public interface o {
	/** Runs the call on the connected client of its API. */
	m a(m call);

	/** The connected client kept under key. */
	g a(i key);
}
