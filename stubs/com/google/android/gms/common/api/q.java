// Stand-in for Google Play services (client library, not on Maven Central): connection callbacks handed to a client builder.
package com.google.android.gms.common.api;

public interface q {
}
