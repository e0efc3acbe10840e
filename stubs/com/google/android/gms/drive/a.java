// Stand-in for Google Play services (client library, not on Maven Central): Drive. Its client does nothing.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Scope;

public final class a {
	public static final com.google.android.gms.common.api.a c = com.google.android.gms.common.api.a.idle();
	public static final Scope f = new Scope("https://www.googleapis.com/auth/drive.file");
}
