/*
 * Pairs a c instance with a Status; both are set once in the constructor and are final.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class d implements com.google.android.gms.games.achievement.c
{
    final c b;
    final Status a;

    d(c owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
