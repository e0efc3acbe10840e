/*
 * Final holder that pairs a Status (field a) with the bc passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class bd implements com.google.android.gms.games.quest.d {
	bd(bc parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final bc b;
}
