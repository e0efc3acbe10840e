// Stand-in for Google Play services (client library, not on Maven Central): PlusOptions, the scopes of the Plus client.
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public final class h {
	final Set<String> b = new HashSet<String>();

	h(byte unused) {
	}
}
