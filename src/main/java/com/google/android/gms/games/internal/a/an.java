/*
 * Final holder that pairs a Status (field a) with the am passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class an implements com.google.android.gms.games.n {
	an(am parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final am b;
}
