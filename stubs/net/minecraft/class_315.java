// Stand-in for Minecraft 1.21 (client game options), written from this mod's calls.
package net.minecraft;

/** Client options: whether the HUD is hidden and the vanilla key bindings the mod reads (and the sprint key). */
public class class_315 {
    /** HUD hidden (F1). */
    public boolean field_1842;
    /** Jump key. */
    public final class_304 field_1903 = new class_304("key.jump", class_3675.class_307.field_1668, 32, "key.categories.movement");
    /** Sneak key. */
    public final class_304 field_1832 = new class_304("key.sneak", class_3675.class_307.field_1668, 340, "key.categories.movement");
    /** Walk keys: forward (W), back (S), left (A), right (D). */
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, 87, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, 83, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, 65, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, 68, "key.categories.movement");
    /** Sprint key (left control): held while walking forward, the player sprints. */
    public final class_304 sprintKey = new class_304("key.sprint", class_3675.class_307.field_1668, 341, "key.categories.movement");
}
