// Stand-in for Minecraft 1.21 (points of interest and brain memories), written from this mod's calls.
package net.minecraft;

/** A kind of memory a mob's brain holds (the key of a value of type U). */
public class class_4140<U> {
    /** The mob's attack target. */
    public static final class_4140<class_1309> field_22355 = new class_4140<>("attack_target");
    /** The target of a roar. */
    public static final class_4140<class_1309> field_38108 = new class_4140<>("roar_target");

    private final String name;

    public class_4140(String name) { this.name = name; }

    /**
     * Gives the bare name; Minecraft prints the registry id with its namespace.
     */
    @Override public String toString() { return name; }
}
