// Stand-in for Minecraft 1.21 (block state manager), written from this mod's calls.
package net.minecraft;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** All states of one block: every combination of its properties' values. */
public class class_2689<O, S extends class_4970.class_4971> {
    private final O owner;
    private final ImmutableMap<String, class_2769<?>> properties;
    private final ImmutableList<S> states;

    private class_2689(O owner, Map<String, class_2769<?>> properties, BiFunction<O, ImmutableMap<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        // Kept in declaration order here; Minecraft sorts properties by name, which sets the order
        // of the state list.
        this.properties = ImmutableMap.copyOf(properties);
        List<ImmutableMap<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(ImmutableMap.of());
        for (class_2769<?> p : properties.values()) {
            List<ImmutableMap<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (ImmutableMap<class_2769<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(ImmutableMap.copyOf(m));
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> byValues = new HashMap<>();
        List<S> list = new ArrayList<>();
        for (ImmutableMap<class_2769<?>, Comparable<?>> c : combos) {
            S s = factory.apply(owner, c);
            byValues.put(c, s);
            list.add(s);
        }
        for (S s : list) {
            Map<class_2769<?>, Map<Comparable<?>, class_2680>> table = new HashMap<>();
            for (class_2769<?> p : properties.values()) {
                Map<Comparable<?>, class_2680> row = new HashMap<>();
                for (Comparable<?> v : p.method_11898()) {
                    Map<class_2769<?>, Comparable<?>> m = new LinkedHashMap<>(s.values);
                    m.put(p, v);
                    row.put(v, (class_2680) byValues.get(m));
                }
                table.put(p, row);
            }
            s.neighbours = table;
        }
        this.states = ImmutableList.copyOf(list);
    }

    public ImmutableList<S> method_11662() { return states; }
    public S method_11664() { return states.get(0); }

    /** Collects the properties a block declares. */
    public static class class_2690<O, S extends class_4970.class_4971> {
        private final O owner;
        private final Map<String, class_2769<?>> properties = new LinkedHashMap<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... props) {
            for (class_2769<?> p : props) {
                // Re-adding the same object passes here; Minecraft throws for any repeated name,
                // badly formed names and one-valued properties.
                if (properties.containsKey(p.method_11899()) && properties.get(p.method_11899()) != p)
                    throw new IllegalArgumentException("Duplicate property name " + p.method_11899() + " on " + owner);
                properties.put(p.method_11899(), p);
            }
            return this;
        }

        public class_2689<O, S> method_11668(BiFunction<O, ImmutableMap<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
