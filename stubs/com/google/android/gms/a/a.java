// Stand-in for Google Play services (client library, not on Maven Central): AppState. Its client does nothing.
package com.google.android.gms.a;

import com.google.android.gms.common.api.Scope;

public final class a {
	public static final com.google.android.gms.common.api.a c = com.google.android.gms.common.api.a.idle();
	public static final Scope b = new Scope("https://www.googleapis.com/auth/appstate");
}
