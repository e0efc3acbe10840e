/*
 * Public final class with no body that only implements turnbased.b.
 */
package com.google.android.gms.games.internal.a;

public final class cb implements com.google.android.gms.games.multiplayer.turnbased.b {

}
