// Stand-in for Minecraft 1.21 (block state properties), written from this mod's calls.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** A true/false property. */
public class class_2746 extends class_2769<Boolean> {
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) { super(name, Boolean.class); }

    /**
     * Values are listed false then true here, while Minecraft 1.21 lists true first.
     */
    public static class_2746 method_11825(String name) { return new class_2746(name); }

    @Override public Collection<Boolean> method_11898() { return VALUES; }
    @Override public String method_11901(Boolean value) { return value.toString(); }
    @Override public Optional<Boolean> method_11900(String name) {
        return "true".equals(name) ? Optional.of(true) : "false".equals(name) ? Optional.of(false) : Optional.empty();
    }
}
