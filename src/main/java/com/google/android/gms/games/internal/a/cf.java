/*
 * Final holder that pairs a Status (field a) with the ce passed in as its parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class cf implements com.google.android.gms.games.multiplayer.turnbased.d {
	cf(ce parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final ce b;
}
