/*
 * Abstract base whose constructor passes null for both arguments of its superclass m.
 */
package com.google.android.gms.plus;

public abstract class i extends com.google.android.gms.common.api.m
{
    protected i()
    {
        super(null, null);
    }
}
