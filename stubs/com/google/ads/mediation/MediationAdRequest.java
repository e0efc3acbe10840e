// Stand-in for Google's mediation MediationAdRequest (legacy AdMob mediation): the request handed to a custom event.
package com.google.ads.mediation;

/**
 * This class is empty, whereas the real request carries targeting such as gender, birthday and
 * keywords.
 */
public class MediationAdRequest {
}
