/*
 * Checks that Tracker.trackEvent sends an event hit carrying the category, action and label it was
 * given, with a value of 1. The hit is read as the last entry of the list that
 * c.a(context).sentHits() returns.
 */
package com.ralrozo.an.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.android.gms.analytics.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @Test
    public void trackEventSendsCategoryActionAndLabel() {
        Context context = RuntimeEnvironment.getApplication();
        Tracker.trackEvent(context, "INAPP_STATUS", "ALL_PACKS_CLICKED", "BTN_PACKS");
        List<Map<String, String>> hits = c.a(context).sentHits();
        Map<String, String> hit = hits.get(hits.size() - 1);
        assertEquals("event", hit.get("&t"));
        assertEquals("INAPP_STATUS", hit.get("&ec"));
        assertEquals("ALL_PACKS_CLICKED", hit.get("&ea"));
        assertEquals("BTN_PACKS", hit.get("&el"));
        // &ev is the event value. The call passes none, so the 1 comes from trackEvent itself.
        assertEquals("1", hit.get("&ev"));
    }
}
