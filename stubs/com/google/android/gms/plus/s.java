// Stand-in for Google Play services (client library, not on Maven Central): a Plus API service type.
package com.google.android.gms.plus;

public interface s {
}
