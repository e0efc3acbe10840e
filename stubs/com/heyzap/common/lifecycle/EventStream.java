// Stand-in for Heyzap's EventStream (Heyzap SDK): events sent on it reach every listener on its executor, including
// a listener added after the event.
package com.heyzap.common.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class EventStream {
    public interface EventListener {
        void onEvent(Object event);
    }

    private final List<Object> events = new ArrayList<Object>();
    private final Map<EventListener, Executor> listeners = new LinkedHashMap<EventListener, Executor>();

    public synchronized void sendEvent(Object event) {
        events.add(event);
        for (Map.Entry<EventListener, Executor> entry : listeners.entrySet())
            deliver(entry.getKey(), entry.getValue(), event);
    }

    public synchronized void addListener(EventListener listener, Executor executor) {
        listeners.put(listener, executor);
        for (Object event : events)
            deliver(listener, executor, event);
    }

    private static void deliver(final EventListener listener, Executor executor, final Object event) {
        executor.execute(new Runnable() {
            public void run() {
                listener.onEvent(event);
            }
        });
    }
}
