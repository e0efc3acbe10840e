/*
 * Creates the client for this API: a(...) turns the caller's options and the context into an
 * internal h and passes it, with both callbacks, to a new internal k.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.jg;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class g implements com.google.android.gms.common.api.h
{
    @Override
    public final int a()
    {
        return 2;
    }

    @Override
    public final com.google.android.gms.common.api.g a(Context context, Looper looper, jg gmsClientSupport, Object uncastedOptions, com.google.android.gms.common.api.q connectionownercallbacks, com.google.android.gms.common.api.r connectionCallbacks)
    {
        // Any non-null options object must be an h or this cast throws ClassCastException; null
        // falls back to a default h.
        h options = (h)uncastedOptions;
        if (options == null)
        {
            options = new h((byte)0);
        }

        PlusCommonExtras extras = new PlusCommonExtras();
        // The zero-length array only supplies the element type, so the elements of options.b come
        // back as a String[] of the right size.
        String[] strings = new String[0];
        // The calling app's package name is passed twice, and the second string array is always
        // empty.
        return new com.google.android.gms.plus.internal.k(context, looper, connectionownercallbacks, connectionCallbacks, new com.google.android.gms.plus.internal.h(gmsClientSupport.a(), gmsClientSupport.d(), (String[]) options.b.toArray(strings),
                    new String[0], context.getPackageName(), context.getPackageName(), extras));
    }
}
