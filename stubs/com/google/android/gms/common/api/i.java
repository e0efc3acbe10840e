// Stand-in for Google Play services (client library, not on Maven Central): the key under which a connected client of one Api is kept.
package com.google.android.gms.common.api;

public final class i {
}
