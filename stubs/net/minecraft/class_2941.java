// Stand-in for Minecraft 1.21 (tracked data handlers), written from this mod's calls.
package net.minecraft;

import java.util.function.UnaryOperator;

/** How a tracked value is copied (stacks are copied, immutable values are shared). */
public final class class_2941<T> {
    private final String name;
    private final UnaryOperator<T> copier;

    public class_2941(String name, UnaryOperator<T> copier) {
        this.name = name;
        this.copier = copier;
    }

    @Override public String toString() { return "TrackedDataHandler[" + name + "]"; }
}
