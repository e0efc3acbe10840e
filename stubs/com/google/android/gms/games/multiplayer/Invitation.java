// Stand-in for Google Play services (client library, not on Maven Central): an invitation handed in by the connection hint.
package com.google.android.gms.games.multiplayer;

public interface Invitation extends android.os.Parcelable {
	/** The invitation id. */
	String e();
}
