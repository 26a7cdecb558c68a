// Stand-in for Minecraft 1.21 (loot tables), written from this mod's calls.
package net.minecraft;

import java.util.Random;

/** Loot condition: passes with a fixed chance. */
public final class class_219 {
    private final float chance;

    private class_219(float chance) {
        this.chance = chance;
    }

    public static class_219 method_932(float chance) {
        return new class_219(chance);
    }

    public boolean test(Random random) {
        // Here it takes a Random; Minecraft's loot conditions test a loot context.
        return random.nextFloat() < chance;
    }

    @Override public String toString() { return "random_chance(" + chance + ")"; }
}
