/*
 * Final holder that pairs a Status (field a) with the cm passed in as its parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class cn implements com.google.android.gms.games.multiplayer.turnbased.h {
	cn(cm parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final cm b;
}
