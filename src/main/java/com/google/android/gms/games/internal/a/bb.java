/*
 * Public final class with no body that only implements quest.c.
 */
package com.google.android.gms.games.internal.a;

public final class bb implements com.google.android.gms.games.quest.c {

}
