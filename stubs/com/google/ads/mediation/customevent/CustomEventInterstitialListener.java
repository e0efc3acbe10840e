// Stand-in for Google's mediation CustomEventInterstitialListener (legacy AdMob mediation): what a custom event reports.
package com.google.ads.mediation.customevent;

public interface CustomEventInterstitialListener {
    void onReceivedAd();

    void onFailedToReceiveAd();

    void onPresentScreen();

    void onDismissScreen();

    void onLeaveApplication();
}
