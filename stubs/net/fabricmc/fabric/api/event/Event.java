// Stand-in for Fabric API (events), written from this mod's calls.
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * An event: the callbacks registered on it, in order, and an invoker that calls them.
 * The invoker is built by the event's factory from the current callbacks and rebuilt on each register.
 */
public class Event<T> {
    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> callbacks = new ArrayList<>();
    protected volatile T invoker;

    public Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        rebuild();
    }

    /**
     * Callbacks always run in registration order here; Fabric API also lets a callback register
     * into a named phase with its own ordering.
     */
    public void register(T callback) {
        if (callback == null) throw new NullPointerException("callback");
        synchronized (callbacks) {
            callbacks.add(callback);
            rebuild();
        }
    }

    /** Calls every registered callback (as the event defines it). */
    public final T invoker() {
        return invoker;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        T[] array = (T[]) Array.newInstance(type, callbacks.size());
        invoker = invokerFactory.apply(callbacks.toArray(array));
    }
}
