/*
 * Final holder that pairs a Status (field a) with the av passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class aw implements com.google.android.gms.games.w {
	aw(av parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final av b;
}
