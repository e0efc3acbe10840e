/*
 * Final holder that pairs a Status (field a) with the ar passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class as implements com.google.android.gms.games.u {
	as(ar parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final ar b;
}
