// Stand-in for Google Play services (client library, not on Maven Central): the Plus API's service behind plus.b.
package com.google.android.gms.internal;

public final class ux implements com.google.android.gms.plus.b {
}
