/*
 * Queued call that keeps an id and, when run with a client, casts that client to b_2 and passes
 * the id to its a method.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.games.internal.b_2;

final class b extends e {
	@Override
	public final void b(com.google.android.gms.common.api.g client) {
		// The cast throws ClassCastException if the client is not a b_2.
		b_2 game = (b_2)client;
		game.a(b);
	}

	b(a outer, String name, com.google.android.gms.common.api.o googleApi, String id) {
		super(name, googleApi);
		this.c = outer;
		this.b = id;
	}

	final String b;
	final a c;
}
