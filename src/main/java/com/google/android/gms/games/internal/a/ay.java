/*
 * Final holder that pairs a Status (field a) with the ax passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class ay implements com.google.android.gms.games.x {
	ay(ax parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final ax b;
}
