// Stand-in for Heyzap's DisplayOptions (Heyzap SDK): what a display asks for; the stand-in reads only the ad unit.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.LargeSet;

public class DisplayOptions {
    public final AdUnit adUnit;

    public DisplayOptions(AdUnit adUnit, String tag, LargeSet networks, LargeSet auctionTypes, LargeSet creativeTypes) {
        this.adUnit = adUnit;
    }
}
