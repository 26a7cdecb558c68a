// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

import java.util.function.Supplier;

/**
 * The vanilla tool materials the mod names. Durability of netherite (2031) is the figure the mod
 * gives its netherite-grade gear; the other figures are stand-in tiers, rising with the material.
 */
public enum class_1834 implements class_1832 {
    /**
     * The game gives wood, stone and diamond 59, 131 and 1561 durability, and it repairs these
     * four with planks, stone, iron ingots and diamonds; none of them repair here.
     */
    field_8922(60, 2.0f, 0.0f, 15, () -> class_1856.EMPTY),   // wood
    field_8927(130, 4.0f, 1.0f, 5, () -> class_1856.EMPTY),   // stone
    field_8923(250, 6.0f, 2.0f, 14, () -> class_1856.EMPTY),  // iron
    field_8930(1560, 8.0f, 3.0f, 10, () -> class_1856.EMPTY), // diamond
    field_22033(2031, 9.0f, 4.0f, 15, () -> class_1856.method_8091(class_1802.field_22020)); // netherite

    private final int durability;
    private final float miningSpeed;
    private final float attackDamage;
    private final int enchantability;
    private final Supplier<class_1856> repair;

    class_1834(int durability, float miningSpeed, float attackDamage, int enchantability, Supplier<class_1856> repair) {
        this.durability = durability;
        this.miningSpeed = miningSpeed;
        this.attackDamage = attackDamage;
        this.enchantability = enchantability;
        this.repair = repair;
    }

    @Override public float method_8027() { return miningSpeed; }
    @Override public int getDurability() { return durability; }
    @Override public float getAttackDamage() { return attackDamage; }
    @Override public int getEnchantability() { return enchantability; }
}
