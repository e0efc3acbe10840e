/*
 * Relays banner load, error and click callbacks to the static BannerAd.instanceListener.
 */
package com.heyzap.sdk.ads;

final class BannerAdListenerForwarder implements HeyzapAds.BannerListener
{
    final BannerAd bannerAd;

    BannerAdListenerForwarder(BannerAd bannerAd)
    {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void onAdClicked(final BannerAdView banner)
    {
        // The static listener is read at call time, so one registered or cleared later applies
        // from the next callback on; with none set, the event is dropped.
        if (BannerAd.instanceListener != null)
            BannerAd.instanceListener.onAdClicked(banner);
    }

    @Override
    public final void onAdError(final BannerAdView banner, final HeyzapAds.BannerError error)
    {
        if (BannerAd.instanceListener != null)
            BannerAd.instanceListener.onAdError(banner, error);
    }

    @Override
    public final void onAdLoaded(final BannerAdView banner)
    {
        if (BannerAd.instanceListener != null) 
            BannerAd.instanceListener.onAdLoaded(banner);
    }
}
