/*
 * Pairs the i that created it with a Status, both final; its a() override has an empty body.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class j implements com.google.android.gms.games.appcontent.n
{
    final i b;
    final Status a;

    j(i owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }

    @Override
    public final void a()
    {
    }
}
