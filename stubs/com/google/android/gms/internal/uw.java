// Stand-in for Google Play services (client library, not on Maven Central): the Plus API's service behind plus.t.
package com.google.android.gms.internal;

public final class uw implements com.google.android.gms.plus.t {
}
