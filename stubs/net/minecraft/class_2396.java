// Stand-in for Minecraft 1.21 (particles), written from this mod's calls.
package net.minecraft;

/** A kind of particle. */
public class class_2396<T extends class_2394> {
    private final boolean alwaysShow;

    public class_2396(boolean alwaysShow) { this.alwaysShow = alwaysShow; }

    @Override public String toString() {
        class_2960 id = class_7923.field_41180.method_10221(this);
        return id == null ? "particle_type" : id.toString();
    }
}
