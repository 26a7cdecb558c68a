// Stand-in for Fabric API (events), written from this mod's calls.
package net.fabricmc.fabric.api.event;

import java.util.function.Function;

/** Creates events whose invoker is built from the array of registered callbacks. */
public final class EventFactory {
    private EventFactory() {}

    public static <T> Event<T> createArrayBacked(Class<? super T> type, Function<T[], T> invokerFactory) {
        return new Event<>(type, invokerFactory);
    }
}
