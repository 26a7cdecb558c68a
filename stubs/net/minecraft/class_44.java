// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

/** A constant number of rolls (or items) in a loot table. */
public final class class_44 {
    private final float value;

    private class_44(float value) {
        this.value = value;
    }

    public static class_44 method_32448(float value) {
        return new class_44(value);
    }

    public float getValue() { return value; }

    @Override public String toString() { return "constant(" + value + ")"; }
}
