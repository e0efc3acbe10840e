// Stand-in for Google Analytics' short-named entry point "c" (GoogleAnalytics, Play services): one per process; it
// makes trackers and records every hit they send, in order, where a run (the log) or a test (sentHits) can read it.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class c {
    private static c instance;
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private c() {
    }

    public static synchronized c a(Context context) {
        if (instance == null)
            instance = new c();
        return instance;
    }

    /** A new tracker for the tracking id. */
    public m a(String trackingId) {
        return new m(this, trackingId);
    }

    synchronized void send(Map<String, String> hit) {
        hits.add(hit);
        Log.i("Analytics", hit.toString());
    }

    public synchronized List<Map<String, String>> sentHits() {
        return Collections.unmodifiableList(new ArrayList<Map<String, String>>(hits));
    }
}
