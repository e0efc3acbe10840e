/*
 * Public final class with no body that only implements games.m.
 */
package com.google.android.gms.games.internal.a;

public final class al implements com.google.android.gms.games.m {

}
