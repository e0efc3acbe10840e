/*
 * Abstract base holding a private HashMap guarded by the lock object a; a() walks every entry
 * under that lock, reading each key and AtomicInteger value, then clears the map.
 */
package com.google.android.gms.games.internal.b;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class a
{
    private HashMap b = new HashMap();
	Object a = new Object();

    public final void a()
    {
        synchronized (a)
        {
            for (Map.Entry entry : (Set<Map.Entry>) b.entrySet())
            {
                entry.getKey();
                ((AtomicInteger) entry.getValue()).get();
            }

            b.clear();
        }
    }
}
