// Stand-in for Google Play services (client library, not on Maven Central): the Plus client. Nothing calls it.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

public final class k implements com.google.android.gms.common.api.g {
	public k(Context context, Looper looper, com.google.android.gms.common.api.q connectionCallbacks,
			com.google.android.gms.common.api.r failedListener, h settings) {
	}
}
