/*
 * Final implementation of the appcontent interface m that declares no members itself.
 */
package com.google.android.gms.games.internal.a;

public final class h implements com.google.android.gms.games.appcontent.m
{
}
