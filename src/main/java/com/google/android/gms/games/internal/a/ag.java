/*
 * Abstract base whose a(Status) wraps the given status and this instance in a new ah.
 */
package com.google.android.gms.games.internal.a;

abstract class ag extends com.google.android.gms.games.e {
	@Override
	public final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new ah(this, status);
	}

	protected ag() {
		super(null);
	}
}
