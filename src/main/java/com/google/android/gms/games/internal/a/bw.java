/*
 * Final holder that pairs a Status (field a) with the bv passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class bw implements com.google.android.gms.games.snapshot.h {
	bw(bv parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final bv b;
}
