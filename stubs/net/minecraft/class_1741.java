// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/**
 * An armor material: protection per armor type, enchantability, equip sound, repair ingredient,
 * texture layers, toughness (comp_2303) and knockback resistance.
 */
public record class_1741(Map<class_1738.class_8051, Integer> defense, int enchantability,
                         class_6880<class_3414> equipSound, Supplier<class_1856> repairIngredient,
                         List<class_1741.class_9196> layers, float comp_2303, float knockbackResistance) {

    /** Protection of a piece of this type (0 when the material gives none). */
    public int method_48403(class_1738.class_8051 type) {
        Integer v = defense.get(type);
        return v == null ? 0 : v;
    }

    /** A texture layer of the armor model. */
    public static final class class_9196 {
        private final class_2960 id;

        public class_9196(class_2960 id) {
            this.id = id;
        }
    }
}
