/*
 * Reads the list stored under the "requests" key of a Bundle and copies it into a new ArrayList of
 * GameRequest objects.
 */
package com.google.android.gms.games.internal.a;

import android.os.Bundle;

import com.google.android.gms.games.request.GameRequest;

import java.util.ArrayList;

public final class bj implements com.google.android.gms.games.request.b {
	@Override
	public final ArrayList a(Bundle bundle) {
		ArrayList requests;
		// A null bundle, or one without the key, gives an empty list rather than null, so callers
		// always get a fresh list.
		if (bundle != null && bundle.containsKey("requests")) {
			ArrayList bundles = (ArrayList)bundle.get("requests");
			requests = new ArrayList();
			int size = bundles.size();
			for (int i = 0; i < size; ++i) {
				// Each element is cast, so a non-GameRequest entry throws ClassCastException; for
				// example, two stored entries give a two-element list in the same order.
				requests.add((GameRequest)bundles.get(i));
			}
		}
		else {
			requests = new ArrayList();
		}
		return requests;
	}
}
