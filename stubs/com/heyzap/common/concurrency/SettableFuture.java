// Stand-in for Heyzap's SettableFuture (Heyzap SDK): a future completed by set(), whose listeners run on their executor.
package com.heyzap.common.concurrency;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class SettableFuture<V> extends CompletableFuture<V> {
    public boolean set(V value) {
        return complete(value);
    }

    public void addListener(final Runnable listener, Executor executor) {
        whenCompleteAsync((value, error) -> listener.run(), executor);
    }
}
