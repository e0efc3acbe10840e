// Stand-in for Google Play services (client library, not on Maven Central): Requests.
package com.google.android.gms.games.request;

import android.os.Bundle;

import java.util.ArrayList;

public interface b {
	/** The game requests held in a connection hint. */
	ArrayList a(Bundle bundle);
}
