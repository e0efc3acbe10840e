/*
 * Final holder that pairs a Status (field a) with the ae passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class af implements com.google.android.gms.games.a.c {
	af(ae parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final ae b;
}
