// Stand-in for Google Play services (client library, not on Maven Central): the Plus API's service behind plus.s.
package com.google.android.gms.internal;

public final class uu implements com.google.android.gms.plus.s {
}
