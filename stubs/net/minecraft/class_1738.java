// Stand-in for Minecraft 1.21 (items: tools and armor), written from this mod's calls.
package net.minecraft;

/** A piece of armor: its material and type. Using it puts it on (swapping with what was worn). */
public class class_1738 extends class_1792 {
    private final class_6880<class_1741> material;
    private final class_8051 type;

    public class_1738(class_6880<class_1741> material, class_8051 type, class_1792.class_1793 settings) {
        super(settings);
        this.material = material;
        this.type = type;
    }

    public class_1304 getSlotType() { return type.getEquipmentSlot(); }

    @Override
    public int method_7837() {
        return material.comp_349().enchantability();
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        // Swaps at once, with no binding-curse check, no sound and no check for an identical worn
        // item, unlike Minecraft.
        class_1799 stack = user.method_5998(hand);
        class_1304 slot = type.getEquipmentSlot();
        if (slot == null) return class_1271.method_22431(stack);
        class_1799 worn = user.method_6118(slot);
        user.method_5673(slot, stack.method_7972());
        user.method_6122(hand, worn.method_7972());
        return class_1271.method_29237(user.method_5998(hand), world.method_8608());
    }

    /** Armor types, with the equipment slot each is worn in. */
    public enum class_8051 {
        field_41934("helmet"),
        field_41935("chestplate"),
        field_41936("leggings"),
        field_41937("boots"),
        field_48838("body");

        /** Stand-in base durability, multiplied by a material's durability multiplier. */
        private static final int BASE_DURABILITY = 15;

        private final String name;

        class_8051(String name) {
            this.name = name;
        }

        /** The slot this type is worn in (none for body armor: no player slot). */
        public class_1304 getEquipmentSlot() {
            switch (this) {
                case field_41934: return class_1304.field_6169;
                case field_41935: return class_1304.field_6174;
                case field_41936: return class_1304.field_6172;
                case field_41937: return class_1304.field_6166;
                // Body armor gets null here; Minecraft maps it to the BODY equipment slot.
                default: return null;
            }
        }

        /** Max damage of a piece of this type for a durability multiplier. */
        public int method_56690(int multiplier) {
            // One base for every type; Minecraft uses a base per type, so results differ except
            // for leggings.
            return BASE_DURABILITY * multiplier;
        }
    }
}
