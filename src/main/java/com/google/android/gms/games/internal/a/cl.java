/*
 * Final holder that pairs a Status (field a) with its ck parent (field b); a() has an empty body,
 * so calling it changes nothing.
 */
package com.google.android.gms.games.internal.a;

final class cl implements com.google.android.gms.games.multiplayer.turnbased.g {
	cl(ck parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final ck b;
}
