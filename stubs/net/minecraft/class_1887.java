// Stand-in for Minecraft 1.21 (enchantments), written from this mod's calls.
package net.minecraft;

/** An enchantment (a value of the enchantment registry): its name and highest level. */
public final class class_1887 {
    private final class_2561 description;
    private final int maxLevel;

    public class_1887(class_2561 description, int maxLevel) {
        this.description = description;
        this.maxLevel = maxLevel;
    }

    @Override public String toString() { return "Enchantment{" + description.getString() + "}"; }
}
