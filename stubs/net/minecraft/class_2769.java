// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.Optional;

/** A named block state property with a fixed set of values. */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    /**
     * Properties compare by identity here; Minecraft's compare by type, name and values.
     */
    protected class_2769(String name, Class<T> type) { this.name = name; this.type = type; }

    public String method_11899() { return name; }
    public Class<T> method_11902() { return type; }
    public abstract Collection<T> method_11898();
    public abstract String method_11901(T value);
    public abstract Optional<T> method_11900(String name);

    @Override public String toString() { return "Property{name=" + name + ", values=" + method_11898() + "}"; }
}
