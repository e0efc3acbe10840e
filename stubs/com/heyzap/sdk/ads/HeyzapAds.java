// Stand-in for Heyzap's HeyzapAds (Heyzap SDK): the banner listener, error, options and sizes.
package com.heyzap.sdk.ads;

public final class HeyzapAds {
    private HeyzapAds() {
    }

    public interface BannerListener {
        void onAdClicked(BannerAdView banner);

        void onAdError(BannerAdView banner, BannerError error);

        void onAdLoaded(BannerAdView banner);
    }

    public static class BannerError {
    }

    public static final class CreativeSize {
        public static final CreativeSize SMART_BANNER = new CreativeSize();

        private CreativeSize() {
        }
    }

    public static class BannerOptions {
        CreativeSize admobBannerSize;
        CreativeSize genericBannerSize;

        public void setAdmobBannerSize(CreativeSize size) {
            admobBannerSize = size;
        }

        public void setGenericBannerSize(CreativeSize size) {
            genericBannerSize = size;
        }
    }
}
