/*
 * Abstract base whose a(Status) wraps the given status and this instance in a new ad.
 */
package com.google.android.gms.games.internal.a;

abstract class ac extends com.google.android.gms.games.e {
	@Override
	public final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new ad(this, status);
	}

	protected ac() {
		super(null);
	}
}
