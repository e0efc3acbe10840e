// Stand-in for Heyzap's MediationResult (Heyzap SDK): the mediation outcome an ad is shown under.
package com.heyzap.mediation;

public class MediationResult {
    public String id;
}
