/*
 * Final holder that pairs a Status (field a) with its bm parent (field b); a() has an empty body.
 */
package com.google.android.gms.games.internal.a;

final class bn implements com.google.android.gms.games.request.d {
	bn(bm parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final bm b;
}
