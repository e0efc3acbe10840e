// Stand-in for Google Play services (client library, not on Maven Central): a client builder type, held by GameHelper.
package com.google.android.gms.common.api;

public interface d {
}
