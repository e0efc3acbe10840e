// Stand-in for Heyzap's FutureUtils (Heyzap SDK): a future's value if it is already there, else the default.
package com.heyzap.common.concurrency;

import java.util.concurrent.Future;

public final class FutureUtils {
    private FutureUtils() {
    }

    public static <V> V getImmediatelyOrDefault(Future<V> future, V defaultValue) {
        if (future.isDone()) {
            try {
                return future.get();
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
