// Stand-in for Minecraft 1.21 (tracked data keys), written from this mod's calls.
package net.minecraft;

/** A key of one tracked value: its id within the entity class hierarchy and its handler. */
public final class class_2940<T> {
    private final int id;
    private final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }

    public int comp_2327() { return id; }
    public class_2941<T> comp_2328() { return handler; }

    @Override public String toString() { return "TrackedData[" + id + "]"; }
}
