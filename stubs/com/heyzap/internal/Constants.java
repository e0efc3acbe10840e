// Stand-in for Heyzap's Constants (Heyzap SDK): the default tag and the ad unit, creative, auction and failure kinds.
package com.heyzap.internal;

import java.util.Collections;
import java.util.Set;

public final class Constants {
    public static final String DEFAULT_TAG = "default";

    private Constants() {
    }

    public enum CreativeType {
        BANNER, STATIC
    }

    public enum AuctionType {
        CROSS_PROMO, MONETIZATION
    }

    public enum FetchFailureReason {
        UNKNOWN
    }

    public enum AdUnit {
        BANNER(CreativeType.BANNER), INTERSTITIAL(CreativeType.STATIC);

        private final CreativeType creativeType;

        AdUnit(CreativeType creativeType) {
            this.creativeType = creativeType;
        }

        public Set creativeTypes() {
            return Collections.singleton(creativeType);
        }
    }
}
