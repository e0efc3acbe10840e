/*
 * Pairs the w that created it with a Status, both final; its a() override has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class x implements com.google.android.gms.games.l
{
    final w b;
    final Status a;

    x(w owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
