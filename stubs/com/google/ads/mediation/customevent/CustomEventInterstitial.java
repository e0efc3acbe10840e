// Stand-in for Google's mediation CustomEventInterstitial (legacy AdMob mediation): the interstitial a custom event serves.
package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

public interface CustomEventInterstitial {
    void requestInterstitialAd(CustomEventInterstitialListener listener, Activity activity, String label,
            String serverParameter, MediationAdRequest mediationAdRequest, Object customEventExtras);

    void showInterstitial();

    void destroy();
}
