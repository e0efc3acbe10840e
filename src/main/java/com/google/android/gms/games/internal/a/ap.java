/*
 * Final holder that pairs a Status (field a) with the ao passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class ap implements com.google.android.gms.games.o {
	ap(ao parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final ao b;
}
