// Stand-in for Minecraft 1.21 (the attribute modifiers component), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Attribute modifiers an item applies, each for an attribute and a slot. */
public final class class_9285 {
    /**
     * No tooltip flag is kept; the game's component also holds showInTooltip, which its builder
     * sets to true.
     */
    private final List<Entry> modifiers;

    private class_9285(List<Entry> modifiers) { this.modifiers = List.copyOf(modifiers); }

    /** builder() */
    public static Builder method_57480() { return new Builder(); }

    /** modifiers() */
    public List<Entry> comp_2393() { return modifiers; }

    /** One modifier: the attribute (as the entity area defines attributes), the modifier and its slot. */
    public static final class Entry {
        /**
         * Entries and the component compare by identity here; the game's are records with value
         * equality.
         */
        private final Object attribute;
        private final class_1322 modifier;
        private final class_9274 slot;

        public Entry(Object attribute, class_1322 modifier, class_9274 slot) {
            this.attribute = attribute;
            this.modifier = modifier;
            this.slot = slot;
        }

        public Object attribute() { return attribute; }
        public class_1322 modifier() { return modifier; }

        @Override public String toString() { return attribute + " " + modifier + " @" + slot; }
    }

    public static final class Builder {
        private final List<Entry> entries = new ArrayList<>();

        /** add(attribute, modifier, slot) */
        public Builder method_57487(Object attribute, class_1322 modifier, class_9274 slot) {
            entries.add(new Entry(attribute, modifier, slot));
            return this;
        }

        /** build */
        public class_9285 method_57486() { return new class_9285(entries); }
    }

    @Override public String toString() { return "AttributeModifiers" + modifiers; }
}
