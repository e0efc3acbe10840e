// Stand-in for Google Play services (client library, not on Maven Central): a game request handed in by the connection hint.
package com.google.android.gms.games.request;

public interface GameRequest {
}
