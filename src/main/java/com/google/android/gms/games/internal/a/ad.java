/*
 * Final holder that pairs a Status (field a) with its ac parent (field b); a() has an empty body.
 */
package com.google.android.gms.games.internal.a;

final class ad implements com.google.android.gms.games.a.b {
	ad(ac parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final ac b;
}
