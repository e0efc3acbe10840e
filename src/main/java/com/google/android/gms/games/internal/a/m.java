/*
 * Pairs the l that created it with a Status, both final; its a() override has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class m implements com.google.android.gms.games.event.c
{
    final l b;
    final Status a;

    m(l owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
