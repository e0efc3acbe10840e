/*
 * Final implementation of the multiplayer interface c that declares no members itself.
 */
package com.google.android.gms.games.internal.a;

public final class y implements com.google.android.gms.games.multiplayer.c
{
}
