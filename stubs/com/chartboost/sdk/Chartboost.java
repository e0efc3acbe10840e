// Stand-in for Chartboost (Chartboost SDK): a session opened by startWithAppId caches interstitials per location and
// tells the delegate from the main thread; a shown one is a plain full-screen dialog, closed by a tap, Back or
// onBackPressed, which reports close and then dismiss.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static Activity activity;
    private static String appId;
    private static ChartboostDelegate delegate;
    private static final Set<String> cached = new HashSet<String>();
    private static Dialog showing;

    private Chartboost() {
    }

    public static void startWithAppId(Activity act, String id, String signature) {
        activity = act;
        appId = id;
        cached.clear();
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static void onCreate(Activity act) {
        activity = act;
    }

    public static void onStart(Activity act) {
    }

    public static void onResume(Activity act) {
    }

    public static void onPause(Activity act) {
    }

    public static void onStop(Activity act) {
    }

    public static void onDestroy(Activity act) {
        if (act == activity) {
            activity = null;
            cached.clear();
        }
    }

    public static boolean onBackPressed() {
        if (showing == null)
            return false;
        showing.dismiss();
        return true;
    }

    /**
     * Here caching needs no ad network: once startWithAppId or onCreate has set an activity, the
     * location is cached on the next main-looper turn. The real SDK downloads the ad first, and
     * that download can fail.
     */
    public static void cacheInterstitial(final String location) {
        if (delegate != null && !delegate.shouldRequestInterstitial(location))
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (activity == null) {
                    if (delegate != null)
                        delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.SESSION_NOT_STARTED);
                    return;
                }
                cached.add(location);
                if (delegate != null)
                    delegate.didCacheInterstitial(location);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!cached.contains(location) || showing != null || activity == null)
            return;
        if (delegate != null && !delegate.shouldDisplayInterstitial(location))
            return;
        cached.remove(location);
        TextView content = new TextView(activity);
        content.setText("Chartboost " + appId + " " + location);
        content.setTextColor(Color.WHITE);
        showing = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        showing.setContentView(content);
        content.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        showing.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                showing = null;
                if (delegate != null) {
                    delegate.didCloseInterstitial(location);
                    delegate.didDismissInterstitial(location);
                }
            }
        });
        showing.show();
        if (delegate != null)
            delegate.didDisplayInterstitial(location);
    }
}
