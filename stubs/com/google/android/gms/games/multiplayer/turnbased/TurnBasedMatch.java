// Stand-in for Google Play services (client library, not on Maven Central): a turn-based match handed in by the connection hint.
package com.google.android.gms.games.multiplayer.turnbased;

public interface TurnBasedMatch extends android.os.Parcelable {
}
