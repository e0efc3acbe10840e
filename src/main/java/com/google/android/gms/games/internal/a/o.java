/*
 * Pairs the n that created it with a Status; both fields are final and set by the constructor.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

final class o implements com.google.android.gms.common.api.t
{
    final n b;
    final Status a;

    o(n owner, Status status)
    {
        this.b = owner;
        this.a = status;
    }
}
