/*
 * Public final class with no body that only implements games.t.
 */
package com.google.android.gms.games.internal.a;

public final class aq implements com.google.android.gms.games.t {

}
