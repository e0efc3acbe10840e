// Stand-in for Heyzap's NetworkAdapter (Heyzap SDK): one ad network; once started it has ads, told on the main thread
// to whoever awaits them, and it shows a banner as a plain labelled view.
package com.heyzap.mediation.abstr;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.heyzap.common.banner.BannerWrapper;
import com.heyzap.common.concurrency.SettableFuture;
import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.common.lifecycle.FetchResult;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.FetchFailureReason;
import com.heyzap.mediation.MediationResult;
import com.heyzap.mediation.request.MediationRequest;

public class NetworkAdapter {
    private final String canonicalName;
    private boolean started;

    public NetworkAdapter(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public boolean isStarted(FetchOptions options) {
        return isStarted();
    }

    public synchronized void start(FetchOptions options) {
        started = true;
    }

    public SettableFuture awaitAvailability(DisplayOptions options) {
        final SettableFuture<FetchResult> future = new SettableFuture<FetchResult>();
        final boolean available = isStarted();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                future.set(available ? new FetchResult(null, canonicalName)
                        : new FetchResult(FetchFailureReason.UNKNOWN, canonicalName + " not started"));
            }
        });
        return future;
    }

    public AdDisplay show(MediationRequest request, MediationResult result, DisplayOptions options) {
        AdDisplay display = new AdDisplay();
        BannerWrapper banner = null;
        if (options.adUnit == AdUnit.BANNER) {
            TextView view = new TextView(request.activity);
            view.setText(canonicalName);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            banner = new BannerWrapper(view);
        }
        display.displayEventStream.sendEvent(new DisplayResult(banner));
        return display;
    }
}
