// Stand-in for Google Play services (client library, not on Maven Central): a releasable result type of the Games API.
package com.google.android.gms.games.event;

public interface c extends com.google.android.gms.common.api.s, com.google.android.gms.common.api.t {
}
