/*
 * Final holder that pairs a Status (field a) with the bz passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class ca implements com.google.android.gms.games.snapshot.j {
	ca(bz parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final bz b;
}
