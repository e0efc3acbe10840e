/*
 * Implements achievement.b through the b_2 that c.a returns: one method returns its g() Intent,
 * the other queues a b call.
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;

public final class a implements com.google.android.gms.games.achievement.b {
	@Override
	public final Intent a(com.google.android.gms.common.api.o googleApi) {
		return com.google.android.gms.games.c.a(googleApi).g();
	}

	/**
	 * The id is passed twice, as the superclass name argument and as the field that b.b() hands
	 * on.
	 */
	@Override
	public final void a(com.google.android.gms.common.api.o googleApi, String id) {
		googleApi.a(new b(this, id, googleApi, id));
	}
}
