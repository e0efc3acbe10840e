// Stand-in for Google Play services (client library, not on Maven Central): the status of a failed call.
package com.google.android.gms.common.api;

public final class Status {
}
