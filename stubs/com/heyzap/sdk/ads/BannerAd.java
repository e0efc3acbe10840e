// Stand-in for Heyzap's BannerAd (Heyzap SDK): holds the app's banner listener.
package com.heyzap.sdk.ads;

public class BannerAd {
    public static HeyzapAds.BannerListener instanceListener;
}
