/*
 * Implements games.a.a through the b_2 that c.a returns for an API object. One method returns that
 * client's f() Intent, and the other sends a name and a long value to the h object given by its
 * l().
 */
package com.google.android.gms.games.internal.a;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.internal.b_2;

public final class ab implements com.google.android.gms.games.a.a {
	@Override
	public final Intent a(com.google.android.gms.common.api.o googleApi) {
		return com.google.android.gms.games.c.a(googleApi).f();
	}

	/**
	 * The first and last arguments of h.a are always null here, so only name and value come from
	 * the caller.
	 */
	@Override
	public final void a(com.google.android.gms.common.api.o googleApi, String name, long value) {
		b_2 gamesClient = com.google.android.gms.games.c.a(googleApi);
		try {
			com.google.android.gms.games.internal.h client = (com.google.android.gms.games.internal.h)gamesClient.l();
			client.a(null, name, value, null);
		}
		catch (RemoteException exception) {
			// A RemoteException is caught and only logged as "service died", so the method returns
			// normally and the caller gets no sign of the failure.
			com.google.android.gms.games.internal.d.a("GamesClientImpl", "service died");
		}
	}
}
