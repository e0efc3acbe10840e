/*
 * Public final class with no body that only implements realtime.b.
 */
package com.google.android.gms.games.internal.a;

public final class bi implements com.google.android.gms.games.multiplayer.realtime.b {

}
