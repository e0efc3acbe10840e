/*
 * Public abstract base whose a(Status) wraps the given status and this instance in a new aj.
 */
package com.google.android.gms.games.internal.a;

public abstract class ai extends com.google.android.gms.games.e {
	@Override
	public final com.google.android.gms.common.api.t a(com.google.android.gms.common.api.Status status) {
		return new aj(this, status);
	}

	protected ai() {
		super(null);
	}
}
