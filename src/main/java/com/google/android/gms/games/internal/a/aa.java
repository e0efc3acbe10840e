/*
 * Final holder that pairs a Status (field a) with the z passed as parent (field b); its a() does
 * nothing.
 */
package com.google.android.gms.games.internal.a;

final class aa implements com.google.android.gms.games.multiplayer.d {
	aa(z parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final z b;
}
