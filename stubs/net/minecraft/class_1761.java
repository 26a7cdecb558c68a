// Stand-in for Minecraft 1.21 (item groups), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.Supplier;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

/**
 * A creative inventory tab: its name, icon and the stacks it lists. The stacks come from the entry
 * collector given at build time, then from the ItemGroupEvents.modifyEntriesEvent listeners of the
 * tab's registry key, in that order.
 */
public final class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final EntryCollector entryCollector;

    private class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, EntryCollector entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    /** Whether operator-only items are shown, and the registries the stacks are built against. */
    public record DisplayContext(boolean hasPermissions, class_7225.class_7874 lookup) {}

    /** Where entries are added. */
    public interface Entries {
        void add(class_1799 stack);

        default void method_45421(class_1935 item) {
            add(new class_1799(item));
        }
    }

    /** Adds the tab's entries. */
    @FunctionalInterface
    public interface EntryCollector {
        void accept(DisplayContext displayContext, Entries entries);
    }

    /** Builds a tab. */
    public static final class Builder {
        private class_2561 displayName = class_2561.method_43470("");
        /**
         * The icon starts as null here, unlike Minecraft's builder, which starts with a supplier
         * of the empty stack.
         */
        private Supplier<class_1799> icon;
        /**
         * The collector starts as null here, unlike Minecraft's builder, which starts with a
         * collector that adds nothing.
         */
        private EntryCollector entries;

        public Builder method_47321(class_2561 displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder method_47320(Supplier<class_1799> icon) {
            this.icon = icon;
            return this;
        }

        public Builder method_47317(EntryCollector entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(displayName, icon, entries);
        }
    }
}
