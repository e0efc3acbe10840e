// Stand-in for Google Play services (client library, not on Maven Central): a marker type of the Games API.
package com.google.android.gms.games;

public interface m {
}
