// Stand-in for Heyzap's FetchRequestStore (Heyzap SDK): the ad units asked for.
package com.heyzap.mediation;

import com.heyzap.internal.Constants.AdUnit;

import java.util.EnumSet;
import java.util.Set;

public class FetchRequestStore {
    private final Set<AdUnit> adUnits = EnumSet.noneOf(AdUnit.class);

    public synchronized void add(AdUnit adUnit) {
        adUnits.add(adUnit);
    }

    public synchronized boolean contains(AdUnit adUnit) {
        return adUnits.contains(adUnit);
    }
}
