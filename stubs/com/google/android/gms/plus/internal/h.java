// Stand-in for Google Play services (client library, not on Maven Central): the Plus client's settings.
package com.google.android.gms.plus.internal;

public final class h {
	public h(String accountName, String[] scopes, String[] visibleActivities, String[] requiredFeatures, String packageName,
			String applicationPackageName, PlusCommonExtras extras) {
	}
}
