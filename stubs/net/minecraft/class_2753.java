// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.function.Predicate;

/** A property whose values are directions. */
public class class_2753 extends class_2754<class_2350> {
    protected class_2753(String name, Collection<class_2350> values) { super(name, class_2350.class, values); }

    public static class_2753 method_11845(String name, Predicate<class_2350> filter) {
        return new class_2753(name, java.util.Arrays.stream(class_2350.values()).filter(filter).toList());
    }
}
