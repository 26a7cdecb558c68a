// Stand-in for Minecraft 1.21 (worlds), written from this mod's calls.
package net.minecraft;

/** Difficulty at one place: the world's difficulty plus a value growing with the world's age. */
public class class_1266 {
    private final class_1267 difficulty;
    private final float localDifficulty;

    public class_1266(class_1267 difficulty, long timeOfDay) {
        this.difficulty = difficulty;
        if (difficulty == class_1267.field_5801) {
            this.localDifficulty = 0.0f;
        } else {
            // Only the world-age term; Minecraft also adds terms for inhabited time and moon size.
            float f = 0.75f + Math.max(0.0f, Math.min(1.0f, (timeOfDay - 72000.0f) / 1440000.0f)) * 0.25f;
            this.localDifficulty = (float) difficulty.method_5461() * f;
        }
    }
}
