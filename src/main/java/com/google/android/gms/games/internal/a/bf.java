/*
 * Final holder that pairs a Status (field a) with the be passed as parent (field b).
 */
package com.google.android.gms.games.internal.a;

final class bf implements com.google.android.gms.games.quest.e {
	bf(be parent, com.google.android.gms.common.api.Status status) {
		this.b = parent;
		this.a = status;
	}

	final com.google.android.gms.common.api.Status a;
	final be b;
}
