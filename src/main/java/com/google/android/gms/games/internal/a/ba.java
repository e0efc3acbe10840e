/*
 * Final holder that pairs a Status (field a) with the az passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class ba implements com.google.android.gms.games.y {
	ba(az parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final az b;
}
