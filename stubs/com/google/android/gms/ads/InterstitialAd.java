// Stand-in for AdMob's InterstitialAd (Google Mobile Ads SDK): a load reports onAdLoaded from the main thread;
// show() puts up a plain full-screen dialog that reports onAdOpened, onAdLeftApplication when tapped and
// onAdClosed when dismissed.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Fakes an interstitial with no network: loadAd ignores its request and every load succeeds,
 * unlike AdMob, where a load can fail and report onAdFailedToLoad.
 */
public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = true;
                if (adListener != null)
                    adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView content = new TextView(context);
        content.setText("Ad " + adUnitId);
        content.setTextColor(Color.WHITE);
        content.setOnClickListener(new View.OnClickListener() {
            // Unlike AdMob, a tap reports onAdLeftApplication even though no other app opens.
            public void onClick(View v) {
                if (adListener != null)
                    adListener.onAdLeftApplication();
            }
        });
        dialog.setContentView(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) {
                if (adListener != null)
                    adListener.onAdClosed();
            }
        });
        dialog.show();
        if (adListener != null)
            adListener.onAdOpened();
    }
}
