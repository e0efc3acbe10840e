// Stand-in for Google Play services (client library, not on Maven Central): the Plus API's service behind plus.a.
package com.google.android.gms.internal;

public final class ut implements com.google.android.gms.plus.a {
}
