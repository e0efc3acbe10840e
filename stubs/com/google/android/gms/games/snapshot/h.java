// Stand-in for Google Play services (client library, not on Maven Central): a result type of the Games API.
package com.google.android.gms.games.snapshot;

public interface h extends com.google.android.gms.common.api.t {
}
