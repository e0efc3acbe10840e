package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class r implements com.google.android.gms.games.i
{
    final q b;
    final Status a;

    r(q owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
