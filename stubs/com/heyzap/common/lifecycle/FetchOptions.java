// Stand-in for Heyzap's FetchOptions (Heyzap SDK): what a fetch asks a network for; the stand-in network reads none of it.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.AuctionType;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.LargeSet;

public class FetchOptions {
    public FetchOptions(String network, CreativeType creativeType, AuctionType auctionType, LargeSet adUnits, LargeSet tags) {
    }
}
