// Stand-in for Google Analytics' short-named event builder "h" (Play services): a(key, value) sets a field, a() builds
// the event hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class h {
    private final Map<String, String> hit = new HashMap<String, String>();

    public h() {
        hit.put("&t", "event");
    }

    public h a(String key, String value) {
        hit.put(key, value);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(hit);
    }
}
