/*
 * Public final class with no body that only implements multiplayer.e.
 */
package com.google.android.gms.games.internal.a;

public final class ak implements com.google.android.gms.games.multiplayer.e {

}
