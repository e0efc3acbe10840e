/*
 * Pairs the s that created it with a Status, both final; its a() override has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class t implements com.google.android.gms.games.j
{
    final s b;
    final Status a;

    t(s owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
