// Stand-in for Heyzap's BannerAdView (Heyzap SDK): the banner named in banner events.
package com.heyzap.sdk.ads;

public class BannerAdView {
}
