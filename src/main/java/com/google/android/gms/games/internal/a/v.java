/*
 * Pairs the u that created it with a Status, both final; its a() override has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class v implements com.google.android.gms.games.k
{
    final u b;
    final Status a;

    v(u owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
