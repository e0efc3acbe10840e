// Stand-in for Google Play services (client library, not on Maven Central): the builder of an API's client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.jg;

public interface h {
	/** Priority of the API. */
	int a();

	/** Builds the client of the API with its options, for the given account and scopes. */
	g a(Context context, Looper looper, jg clientSettings, Object options, q connectionCallbacks, r failedListener);
}
