/*
 * Abstract base whose a(Status) wraps the given status and this instance in a new br.
 */
package com.google.android.gms.games.internal.a;

abstract class bq extends com.google.android.gms.games.e {
	@Override
	public final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new br(this, status);
	}

	protected bq() {
		super(null);
	}
}
