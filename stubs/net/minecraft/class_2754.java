// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** A property over (some of) an enum's constants. */
public class class_2754<T extends Enum<T>> extends class_2769<T> {
    private final List<T> values;

    protected class_2754(String name, Class<T> type, Collection<T> values) {
        super(name, type);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T>> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, type, List.of(type.getEnumConstants()));
    }

    @Override public Collection<T> method_11898() { return values; }
    /**
     * Lowercases the constant name here; Minecraft uses the enum's own string form.
     */
    @Override public String method_11901(T value) { return value.name().toLowerCase(java.util.Locale.ROOT); }
    @Override public Optional<T> method_11900(String name) {
        for (T v : values) if (method_11901(v).equals(name)) return Optional.of(v);
        return Optional.empty();
    }
}
