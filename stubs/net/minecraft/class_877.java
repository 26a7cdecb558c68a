// Stand-in for Minecraft 1.21 (armor stand renderer), written from this mod's calls.
package net.minecraft;

/** Draws armor stands with a biped model. */
public class class_877 extends class_922<class_1531, class_572<class_1531>> {
    public class_877(class_5617.class_5618 context) {
        // Minecraft draws armor stands with an armor stand model, not a plain biped.
        super(context, new class_572<>(class_572.plainBipedRoot()), 0.0F);
    }

    @Override
    public class_2960 method_3931(class_1531 armorStand) {
        return class_2960.method_60656("textures/entity/armorstand/wood.png");
    }
}
