// Stand-in for Google Analytics' short-named exception reporter "b" (Play services): sends an uncaught exception as a
// fatal exception hit, then hands it on to the handler it wraps.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b implements Thread.UncaughtExceptionHandler {
    private final m tracker;
    private final Thread.UncaughtExceptionHandler next;

    public b(m tracker, Thread.UncaughtExceptionHandler next, Context context) {
        this.tracker = tracker;
        this.next = next;
    }

    public void uncaughtException(Thread thread, Throwable error) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "exception");
        hit.put("&exd", thread.getName() + ": " + error);
        hit.put("&exf", "1");
        tracker.a(hit);
        if (next != null)
            next.uncaughtException(thread, error);
    }
}
