package com.ralrozo.an.adlibrary2;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;

public class IGT_Ad_IntsManager implements CustomEventInterstitial {

    @Override
    public void requestInterstitialAd(
            CustomEventInterstitialListener customEventListener, Activity activity,
            String label, String serverParameter,
            MediationAdRequest mediationAdRequest, Object customEventExtras) {
        // Called when you want to load an ad.
        if (IGT_Ad_IntsData.getIntsDataObj() != null) {
            // Saves the listener so the Chartboost delegate can forward cache, fail, show and
            // dismiss events to mediation.
            IGT_Ad_IntsData.getIntsDataObj().customEventListener = customEventListener;
            // Cache a Chartboost interstitial; the delegate reports the result.
            if (label.equalsIgnoreCase("chartboost")) {
                if (IGT_Ad_IntsData.isOnOrAboveApi9()) {
                    Chartboost.cacheInterstitial("Default");

                } else {
                    // Below API 9 the failure is reported at once, so mediation can move on to
                    // another network.
                    IGT_Ad_IntsData.getIntsDataObj().customEventListener.onFailedToReceiveAd();
                }
            }
        }
    }

    @Override
    public void showInterstitial() {
        // Called when an ad is ready to be presented.
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        }
    }

    @Override
    public void destroy() {
        // Called when the ad is being destroyed.
    }


}
