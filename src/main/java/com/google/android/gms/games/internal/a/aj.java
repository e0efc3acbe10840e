/*
 * Final holder that pairs a Status (field a) with its ai parent (field b); a() has an empty body.
 */
package com.google.android.gms.games.internal.a;

final class aj implements com.google.android.gms.games.a.e {
	aj(ai parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final ai b;
}
