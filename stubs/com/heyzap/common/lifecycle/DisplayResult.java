// Stand-in for Heyzap's DisplayResult (Heyzap SDK): whether a display worked, with the banner it shows.
package com.heyzap.common.lifecycle;

import com.heyzap.common.banner.BannerWrapper;

public class DisplayResult {
    public final boolean success;
    public final BannerWrapper bannerWrapper;

    public DisplayResult(BannerWrapper bannerWrapper) {
        this.success = bannerWrapper != null;
        this.bannerWrapper = bannerWrapper;
    }
}
