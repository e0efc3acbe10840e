// Stand-in for Heyzap's BannerWrapper (Heyzap SDK): a network's banner view until it is destroyed.
package com.heyzap.common.banner;

import android.view.View;

public class BannerWrapper {
    private View realBannerView;

    public BannerWrapper(View realBannerView) {
        this.realBannerView = realBannerView;
    }

    public View getRealBannerView() {
        return realBannerView;
    }

    public void destroyBanner() {
        realBannerView = null;
    }
}
