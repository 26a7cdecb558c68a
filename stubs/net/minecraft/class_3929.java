// Stand-in for Minecraft 1.21 (client handled-screen registry), written from this mod's calls.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Maps a screen handler type to the factory of its client screen. */
public final class class_3929 {
    private class_3929() {}

    /** Creates the screen for a handler. */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }

    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    /** Registers the screen factory for a handler type. */
    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.containsKey(type)) throw new IllegalStateException("Duplicate screen registration for " + type);
        PROVIDERS.put(type, provider);
    }

    /** For the launcher: builds the screen registered for {@code type} over {@code handler}, or null if none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static class_437 createScreen(class_3917<?> type, class_1703 handler, class_1661 playerInventory, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        return provider == null ? null : (class_437) provider.create(handler, playerInventory, title);
    }

    /**
     * For the launcher: builds the screen for {@code handler} and opens it on {@code client}.
     * Returns false when no screen is registered for the type.
     */
    public static boolean open(class_3917<?> type, class_1703 handler, class_310 client, class_2561 title) {
        // Takes a built handler and returns false when nothing is registered; Minecraft's open
        // builds the handler from a sync id and only logs a warning when no screen is registered.
        class_437 screen = createScreen(type, handler, client.field_1724 != null ? client.field_1724.method_31548() : null, title);
        if (screen == null) return false;
        client.method_1507(screen);
        return true;
    }
}
