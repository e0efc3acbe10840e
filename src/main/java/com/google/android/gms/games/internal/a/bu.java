/*
 * Final holder that pairs a Status (field a) with the bt passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class bu implements com.google.android.gms.games.snapshot.g {
	bu(bt parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final bt b;
}
