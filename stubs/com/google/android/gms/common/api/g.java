// Stand-in for Google Play services (client library, not on Maven Central): a connected API client, made by an h for its Api.
package com.google.android.gms.common.api;

public interface g {
}
