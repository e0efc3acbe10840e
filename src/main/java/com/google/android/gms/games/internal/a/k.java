/*
 * Final implementation of the event interface b that declares no members itself.
 */
package com.google.android.gms.games.internal.a;

public final class k implements com.google.android.gms.games.event.b
{
}
