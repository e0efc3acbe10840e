// Stand-in for Heyzap's LargeSet (Heyzap SDK): a set of values, or of everything.
package com.heyzap.internal;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class LargeSet<T> {
    private final Set<T> values;

    private LargeSet(Set<T> values) {
        this.values = values;
    }

    public static <T> LargeSet<T> ofEverything() {
        return new LargeSet<T>(null);
    }

    public static <T> LargeSet<T> of(T[] values) {
        return new LargeSet<T>(new HashSet<T>(Arrays.asList(values)));
    }
}
