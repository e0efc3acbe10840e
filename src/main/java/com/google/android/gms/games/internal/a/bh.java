/*
 * Final holder that pairs a Status (field a) with its bg parent (field b); a() has an empty body.
 */
package com.google.android.gms.games.internal.a;

final class bh implements com.google.android.gms.games.quest.f {
	bh(bg parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	@Override
	public final void a() {

	}

	final com.google.android.gms.common.api.Status a;
	final bg b;
}
