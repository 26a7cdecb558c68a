// Stand-in for Minecraft 1.21 (hunger), written from this mod's calls.
package net.minecraft;

/** Food level (0..20), saturation (up to the food level) and exhaustion. */
public class class_1702 {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;
    private float exhaustion;

    public int method_7586() { return foodLevel; }
    /**
     * Clamps to 0..20; Minecraft's setter stores the value as given.
     */
    public void method_7580(int level) { this.foodLevel = Math.max(0, Math.min(20, level)); }
    public float method_7589() { return saturationLevel; }
    public float method_35219() { return saturationLevel; }
    public void method_35218(float saturation) { this.saturationLevel = Math.max(0.0f, Math.min(saturation, foodLevel)); }
    /** Eats: adds food and food times modifier times 2 saturation. */
    public void method_7585(int food, float saturationModifier) {
        foodLevel = Math.min(food + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + food * saturationModifier * 2.0f, foodLevel);
    }

    /** Exhaustion turns into lost saturation, then food. */
    public void method_7588(class_1657 player) {
        // The player is ignored, so there is no healing, starving or difficulty check, unlike
        // Minecraft's hunger update.
        if (exhaustion > 4.0f) {
            exhaustion -= 4.0f;
            if (saturationLevel > 0.0f) saturationLevel = Math.max(saturationLevel - 1.0f, 0.0f);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }
}
