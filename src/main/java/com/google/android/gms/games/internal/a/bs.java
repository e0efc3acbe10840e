/*
 * Public final class with no body that only implements snapshot.f.
 */
package com.google.android.gms.games.internal.a;

public final class bs implements com.google.android.gms.games.snapshot.f {

}
