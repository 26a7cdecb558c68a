// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** An integer property from min to max. */
public class class_2758 extends class_2769<Integer> {
    private final List<Integer> values;
    private final int min, max;

    /**
     * No bounds checks here; Minecraft throws when min is negative or max is not above min.
     */
    protected class_2758(String name, int min, int max) {
        super(name, Integer.class);
        this.min = min; this.max = max;
        List<Integer> v = new ArrayList<>();
        for (int i = min; i <= max; i++) v.add(i);
        this.values = List.copyOf(v);
    }

    public static class_2758 method_11867(String name, int min, int max) { return new class_2758(name, min, max); }

    public int max() { return max; }
    @Override public Collection<Integer> method_11898() { return values; }
    @Override public String method_11901(Integer value) { return value.toString(); }
    @Override public Optional<Integer> method_11900(String name) {
        try { int i = Integer.parseInt(name); return i >= min && i <= max ? Optional.of(i) : Optional.empty(); }
        catch (NumberFormatException e) { return Optional.empty(); }
    }
}
