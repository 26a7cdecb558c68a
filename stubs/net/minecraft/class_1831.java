// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** An item made of a tool material; it wears out after the material's durability unless set otherwise. */
public class class_1831 extends class_1792 {
    private final class_1832 material;

    public class_1831(class_1832 material, class_1792.class_1793 settings) {
        super(settings.getMaxDamage() > 0 ? settings : settings.method_7895(material.getDurability()));
        this.material = material;
    }

    public class_1832 method_8022() { return material; }

    @Override
    public int method_7837() { return material.getEnchantability(); }
}
