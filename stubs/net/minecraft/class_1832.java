// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** A tool material: durability, mining speed, attack damage bonus, enchantability, repair item. */
public interface class_1832 {
    /** Mining speed on blocks the tool is made for. */
    float method_8027();

    int getDurability();
    float getAttackDamage();
    int getEnchantability();
}
