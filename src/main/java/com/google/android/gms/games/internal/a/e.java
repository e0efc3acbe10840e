/*
 * Abstract base that keeps a name string given at construction and answers a(Status) by wrapping
 * itself and that status in a new f.
 */
package com.google.android.gms.games.internal.a;

import com.google.android.gms.common.api.Status;

abstract class e extends com.google.android.gms.games.e
{
    private final String b;

    public e(String name, com.google.android.gms.common.api.o googleApiClient)
    {
        super(googleApiClient);
        this.b = name;
    }

    @Override
    public final com.google.android.gms.common.api.t a(Status status)
    {
        return new f(this, status);
    }
}
