/*
 * Abstract base that passes null to its superclass constructor and answers a(Status) with a new x
 * wrapping itself and the status.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class w extends com.google.android.gms.games.e
{
    @Override
    public final com.google.android.gms.common.api.t a(Status status)
    {
        return new x(this, status);
    }

    protected w()
    {
        super(null);
    }
}
