// Stand-in for Google Play services (client library, not on Maven Central): the Plus API's service behind plus.d.
package com.google.android.gms.internal;

public final class va implements com.google.android.gms.plus.d {
}
