/*
 * Sends screen views and events through one object from the com.google.android.gms.analytics
 * package, cached under APP_TRACKER. getTracker builds it on the first call from trackingId, so
 * setTrackingId must run before the first trackScreen or trackEvent. That first call also makes a
 * b, built from the cached object, the previous default handler and the context, the default
 * uncaught exception handler.
 */
package com.ralrozo.an.analytics;

import android.content.Context;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.m;

import java.util.HashMap;

public final class Tracker {

    // The keys of the tracker cache; the app uses one tracker.
    enum TrackerName {
        APP_TRACKER
    }
   
    private static HashMap trackers = new HashMap();
    private static String trackingId;

    public static void setTrackingId(String id) {
        trackingId = id;
    }
    
    /**
     * Synchronized so the check and the put happen once even when first calls overlap. trackingId
     * is read only on that first call, so changing it later does not affect the cached object.
     */
    private static synchronized m getTracker(Context ctx) {
    	   if( !trackers.containsKey(TrackerName.APP_TRACKER)) {
    	       m t = c.a(ctx).a(trackingId);
    		   t.a();
    		   Thread.UncaughtExceptionHandler ueh = new com.google.android.gms.analytics.b(t, Thread.getDefaultUncaughtExceptionHandler(), ctx);
    	       Thread.setDefaultUncaughtExceptionHandler(ueh);
    	       trackers.put(TrackerName.APP_TRACKER, t);
    	   }
    		
    	   m tracker = (m)trackers.get(TrackerName.APP_TRACKER);
    	   return tracker;
    }

    // send screen tracking
    public static void trackScreen(Context ctx, String screenName)
    {
    	m tracker = getTracker(ctx);
    	tracker.a(screenName);
    	tracker.a(new g().a());
    	// The cast selects the a(String) overload, the one given screenName before the send.
    	tracker.a((String)null);
    	
    }

    // send event tracking
    public static void trackEvent(Context ctx, String category, String action, String label )
    {
    	m tracker = getTracker(ctx);
        h builder = new h();
        builder.a("&ec", category);
        builder.a("&ea", action);
        builder.a("&el", label );
        
        // The event value is always the string "1".
        builder.a("&ev", Long.toString(1));
        tracker.a(builder.a());
    }
    
    
	
}
