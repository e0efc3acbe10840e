/*
 * Abstract base whose a(Status) wraps the given status and this instance in a new af.
 */
package com.google.android.gms.games.internal.a;

abstract class ae extends com.google.android.gms.games.e {
	@Override
	public final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new af(this, status);
	}

	protected ae() {
		super(null);
	}
}
