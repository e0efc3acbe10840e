// Stand-in for Google Play services (client library, not on Maven Central): extras of a Plus client.
package com.google.android.gms.plus.internal;

public final class PlusCommonExtras {
}
