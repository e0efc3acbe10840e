/*
 * Final holder that pairs a Status (field a) with the bo passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class bp implements com.google.android.gms.games.request.e {
	bp(bo parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final bo b;
}
