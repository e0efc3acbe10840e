// Stand-in for Google Play services (client library, not on Maven Central): Result, implemented by the project's result types.
package com.google.android.gms.common.api;

public interface t {
}
