// Stand-in for Google Analytics' short-named tracker "m" (Tracker, Play services): a(String) sets the screen name,
// a(Map) sends a hit with the tracking id and screen name added.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class m {
    private final c analytics;
    private final String trackingId;
    private String screenName;

    m(c analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    /** Called once after the tracker is made; the stand-in has nothing more to switch on. */
    public void a() {
    }

    public void a(String screenName) {
        this.screenName = screenName;
    }

    public void a(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        hit.put("&tid", trackingId);
        if (screenName != null)
            hit.put("&cd", screenName);
        analytics.send(hit);
    }
}
