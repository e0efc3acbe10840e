/*
 * Abstract base whose protected a(Status) wraps the given status and this instance in a new aw.
 */
package com.google.android.gms.games.internal.a;

abstract class av extends com.google.android.gms.games.e {
	@Override
	protected final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new aw(this, status);
	}

	protected av() {
		super(null);
	}
}
