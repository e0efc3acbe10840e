// Stand-in for Google Play services (client library, not on Maven Central): Releasable: a() releases what a result holds.
package com.google.android.gms.common.api;

public interface s {
	void a();
}
