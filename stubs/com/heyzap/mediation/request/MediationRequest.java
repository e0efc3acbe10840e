// Stand-in for Heyzap's MediationRequest (Heyzap SDK): an ad unit asked for on an activity, with banner options.
package com.heyzap.mediation.request;

import android.app.Activity;

import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.sdk.ads.HeyzapAds;

public class MediationRequest {
    public final AdUnit adUnit;
    public final Activity activity;
    HeyzapAds.BannerOptions bannerOptions;

    public MediationRequest(AdUnit adUnit, String tag, Activity activity) {
        this.adUnit = adUnit;
        this.activity = activity;
    }

    public void setBannerOptions(HeyzapAds.BannerOptions bannerOptions) {
        this.bannerOptions = bannerOptions;
    }
}
