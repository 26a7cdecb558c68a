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

    /**
     * Identity equality here; Minecraft's keys compare by id.
     */
    @Override public String toString() { return "TrackedData[" + id + "]"; }
}
