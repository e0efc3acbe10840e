/*
 * Abstract base that passes null to its superclass constructor and answers a(Status) with a new aa
 * wrapping itself and the status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class z extends com.google.android.gms.games.e
{
    @Override
    public final com.google.android.gms.common.api.t a(Status status)
    {
        return new aa(this, status);
    }

    protected z()
    {
        super(null);
    }
}
